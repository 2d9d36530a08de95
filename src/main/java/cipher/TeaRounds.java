package cipher;

/**
 * Round helpers of the TEA decryption in TeaDecryptingInputStream.
 */
public final class TeaRounds {
    private TeaRounds() {
    }

    /**
     * TEA's round term: v plus the round's sum. Decryption runs the rounds backwards, so round i
     * of rounds uses the sum delta * (rounds - i).
     */
    public static int mixRound(int rounds, int i, int delta, int v) {
        return v + delta * (rounds - i);
    }
}
