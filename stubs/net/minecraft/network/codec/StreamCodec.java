/*
 * Stand-in for Minecraft's StreamCodec. Only the client's side is here: it decodes what the server
 * sends, so the encoder given to of is never called.
 */
package net.minecraft.network.codec;

import java.util.function.BiConsumer;
import java.util.function.Function;

@FunctionalInterface
public interface StreamCodec<B, V> {

    V decode(B buf);

    static <B, V> StreamCodec<B, V> of(BiConsumer<B, V> encoder, Function<B, V> decoder) {
        return decoder::apply;
    }
}
