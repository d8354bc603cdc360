package unnamed;

/** An S-box step of the bit-sliced network, working on the CipherState it was built with. */
interface SboxStep {
    /**
     * Writes its result into output; nothing is returned.
     */
    void applySbox(byte[] input, byte[] output);
}
