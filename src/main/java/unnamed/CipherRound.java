package unnamed;

/** One round of the bit-sliced network, working on the CipherState it was built with. */
interface CipherRound {
    /**
     * The round takes its bytes from in and leaves its result in out.
     */
    void process(byte[] in, byte[] out);
}
