package unnamed;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Locale;

/**
 * Command-line digest tool: first argument names the algorithm, the rest are files, directories or
 * literal strings.
 */
public class DigestCommand {

    private final String algorithm;

    private final String[] files;

    private final String[] args;

    /**
     * Constructs a new instance.
     *
     * @param args The command-line arguments.
     */
    private DigestCommand(final String[] args) {
        // Rejects null or empty args here, so args[0] below always exists.
        if (args == null) {
            throw new IllegalArgumentException("args");
        }
        if (args.length == 0) {
            throw new IllegalArgumentException(
                String.format("Usage: java %s [algorithm] [FILE|DIRECTORY|string] ...", DigestCommand.class.getName()));
        }
        this.args = args;
        this.algorithm = args[0];
        // With only the algorithm given, files stays null and processInputs reads STDIN instead.
        if (args.length <= 1) {
            this.files = null;
        } else {
            this.files = new String[args.length - 1];
            // Copies args[1..] so files holds only the inputs, e.g. {"SHA-256","a.txt"} gives
            // {"a.txt"}.
            System.arraycopy(args, 1, this.files, 0, this.files.length);
        }
    }

    /**
     * Main entry method.
     *
     * @param args The command-line arguments.
     * @throws IOException Throws in case of I/O error.
     */
    public static void main(final String[] args) throws IOException {
    	new DigestCommand(args).execute();
    }

    /**
     * Prints a byte[] to {@link System#out}
     *
     * @param prefix A prefix to print before the digest.
     * @param digest byte[] to print to {@link System#out}.
     */
    private void printDigest(final String prefix, final byte[] digest) {
    	printDigestLine(prefix, digest, null);
    }

    /**
     * Prints a byte[] to {@link System#out}
     *
     * @param prefix A prefix to print before the digest.
     * @param digest The digest's bytes.
     * @param value  The optional value to print after the digest.
     */
    private void printDigestLine(final String prefix, final byte[] digest, final String value) {
        // Output line is prefix, hex digest, then two spaces and the name when one is given.
        System.out.println(prefix + HexCodec.w(digest) + (value != null ? "  " + value : ""));
    }

    /**
     * Executes the command.
     *
     * @throws IOException Throws in case of I/O error.
     */
    private void execute() throws IOException {
        // "ALL" (any case) or "*" runs every algorithm returned by DigestAlgorithms.a(), each line
        // prefixed with its name.
        if (algorithm.equalsIgnoreCase("ALL") || algorithm.equals("*")) {
            digestEach(DigestAlgorithms.a());
        } else {
            final MessageDigest messageDigest = DigestUtils.t(algorithm, null);
            // A null digest falls back to looking up the upper-cased name through DigestUtils.s.
            if (messageDigest != null) {
                processInputs("", messageDigest);
            } else {
            	digestString("", algorithm.toUpperCase(Locale.ROOT));
            }
        }
    }

    /**
     * Processes the inputs with the named algorithm.
     *
     * @param prefix The prefix.
     * @param value  The algorithm name.
     * @throws IOException Throws in case of I/O error.
     */
    private void digestString(final String prefix, final String value) throws IOException {
        processInputs(prefix, DigestUtils.s(value));
    }

    /**
     * Processes program inputs.
     *
     * @param prefix        The prefix.
     * @param messageDigest The message digest.
     * @throws IOException Throws in case of I/O error.
     */
    private void processInputs(final String prefix, final MessageDigest messageDigest) throws IOException {
        // Local copy of the field; null means no inputs were given.
        final String[] done = files;
        if (done == null) {
            // no args: calc the digest from STDIN
            printDigest(prefix, DigestUtils.g(messageDigest, System.in));
        } else {
        	final String[] iter = done;
        	final int length = iter.length;
        	int i = 0;
            while (i < length) {
                final String dataItem = iter[i];
                final File file = new File(dataItem);
                // Each input is tried as a file, then a directory, otherwise hashed as the text
                // itself in the platform default charset.
                if (file.isFile()) {
                	printDigestLine(prefix, DigestUtils.f(messageDigest, file), dataItem);
                } else if (file.isDirectory()) {
                    final File[] listFiles = file.listFiles();
                    // listFiles returns null when the directory cannot be read; such inputs are
                    // skipped silently.
                    if (listFiles != null) {
                        processDirectory(prefix, messageDigest, listFiles);
                    }
                } else {
                	printDigest(prefix, DigestUtils.k(messageDigest, dataItem.getBytes(Charset.defaultCharset())));
                }
                ++i;
            }
        }
    }

    /**
     * Processes a directory.
     *
     * @param prefix        The prefix.
     * @param messageDigest The digest.
     * @param listFiles     The directory's entries.
     * @throws IOException Throws in case of I/O error.
     */
    private void processDirectory(final String prefix, final MessageDigest messageDigest, final File[] listFiles) throws IOException {
        // Only direct regular files are hashed; subdirectories are not descended into.
        for (final File listFile : listFiles) {
            if (listFile.isFile()) {
            	printDigestLine(prefix, DigestUtils.f(messageDigest, listFile), listFile.getName());
            }
        }
    }

    /**
     * Processes the inputs with each available algorithm.
     *
     * @param names The list of algorithms.
     * @throws IOException Throws in case of I/O error.
     */
    private void digestEach(final String[] names) throws IOException {
        for (final String string : names) {
            // Skips algorithms that DigestUtils.I rejects, so names unavailable on this runtime
            // print nothing.
            if (DigestUtils.I(string)) {
            	digestString(string + " ", string);
            }
        }
    }

    /**
     * Returns the default string of this object followed by the command arguments.
     *
     * @return the string form of this command.
     */
    @Override
    public String toString() {
        return String.format("%s %s", super.toString(), Arrays.toString(args));
    }
}
