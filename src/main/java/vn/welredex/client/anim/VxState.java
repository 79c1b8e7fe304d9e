/*
 * Per-frame values carried on the render state so that DonDanh.extract and DonDanh.apply can share
 * them.
 */
package vn.welredex.client.anim;

/**
 * Extra per-frame data carried on the avatar render state.
 */
public interface VxState {

    boolean welredex$sprint();

    void welredex$setSprint(boolean sprint);

    /** Pose array of {@link DonDanh#N} floats, or null if no pose applies. */
    float[] welredex$pose();

    void welredex$setPose(float[] pose);

    /**
     * Walk blend in [0,1] set by {@link DonDanh#extract}.
     */
    float welredex$walk();

    /**
     * Stores the walk weight DonDanh.apply reads.
     */
    void welredex$setWalk(float w);
}
