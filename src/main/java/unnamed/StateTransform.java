package unnamed;

/** A transform of the bit-sliced network's CipherState. */
interface StateTransform {
    /**
     * Nothing is returned; any result must go into the arrays passed in.
     */
    void apply(byte[] key, byte[] message);
}
