/*
 * Resolves a Context, reads the app's current signers in the way its Android release offers,
 * hashes each certificate's bytes and looks every hex digest up in EXPECTED_DIGESTS. Any missing
 * piece along the way (no context, unknown package, no signers, no SHA-256 provider) ends in false
 * rather than an exception.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;

import com.evtanix.plat.android.HexinApplication;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * The package-signature check of the launcher activity (Hexin.checkPackageSignature): the app's
 * signing certificates are read through PackageManager, each is hashed with SHA-256 and the
 * digests are compared with the digests of the app's release certificate.
 *
 * The tree names no release certificate, so the set of expected digests is empty and the check
 * answers false: the check stays in force (no key, no bypass) and Hexin shows its signature-error
 * dialog at start. Put the release certificate's SHA-256 digest (64 hex digits) into
 * EXPECTED_DIGESTS when it is known; no setting switches the check off.
 */
public final class SignatureChecker {

    /** SHA-256 digests (lower-case hex) of the release signing certificates. */
    private static final Set<String> EXPECTED_DIGESTS = Collections.unmodifiableSet(new HashSet<String>());

    private SignatureChecker() {
    }

    /** Whether the running app is signed by a release certificate (all its signers must be). */
    public static boolean isValid() {
        Context context = HexinApplication.getInstance();
        // Falls back to the ServiceHub context when the application instance is not there yet.
        if (context == null) {
            context = ServiceHub.get().getContext();
        }
        return context != null && isValid(context);
    }

    static boolean isValid(Context context) {
        Signature[] signatures = readSignatures(context);
        // An empty signer array answers false, as a null one does; without this check the loop
        // below would accept it as true.
        if (signatures == null || signatures.length == 0) {
            return false;
        }
        for (Signature signature : signatures) {
            String digest = sha256(signature.toByteArray());
            // One unmatched signer decides the result: with two signers where only the first
            // digest is listed, the loop returns false at the second.
            if (digest == null || !EXPECTED_DIGESTS.contains(digest)) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private static Signature[] readSignatures(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            // SDK 28 introduced GET_SIGNING_CERTIFICATES and SigningInfo; older releases only
            // offer the deprecated GET_SIGNATURES flag, hence the suppression above.
            if (Build.VERSION.SDK_INT >= 28) {
                PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                SigningInfo signingInfo = info.signingInfo;
                if (signingInfo == null) {
                    return null;
                }
                // the certificates the apk is signed with now (past certificates of a rotation are
                // not accepted in their place)
                return signingInfo.getApkContentsSigners();
            }
            PackageInfo info = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            return info.signatures;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.exception(e);
            return null;
        }
    }

    private static String sha256(byte[] data) {
        try {
            byte[] hash = MessageDigest.getInstance("SHA-256").digest(data);
            // SHA-256 gives 32 bytes, so the builder is sized for exactly 64 hex characters.
            StringBuilder sb = new StringBuilder(hash.length * 2);
            for (byte b : hash) {
                // b & 0xff turns the signed byte into 0 to 255, so each byte becomes two
                // lower-case digits (byte -1 gives ff); Locale.US keeps the digits ASCII, matching
                // the lower-case hex form of EXPECTED_DIGESTS.
                sb.append(String.format(Locale.US, "%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // A missing SHA-256 provider yields null, which isValid treats as a mismatch.
            return null;
        }
    }
}
