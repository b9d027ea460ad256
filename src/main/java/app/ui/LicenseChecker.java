/*
 * Fetches, verifies and caches a signed license for this device. checkLicense builds the request
 * body and passes it to postLicenseRequest, which posts it with the shared client. When the
 * reply's payload and signature pass verifySignature, postLicenseRequest writes both to the
 * "lisans_sunucu" preferences. loadCachedLicense later reads that stored pair, verifies it again
 * and turns it into a LicenseRecord, so it returns null until one request has succeeded.
 * verifySignature rebuilds a DER signature from a raw 64-byte one, using trimLeadingZeros for each
 * half.
 */
package app.ui;

import a4.cd;
import a4.ed;
import a4.se;
import a4.xb;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import y5.Intrinsics;

import org.json.JSONObject;

public abstract class LicenseChecker {
    /**
     * Built once in the static block and reused by every postLicenseRequest call.
     */
    public static final n6.p_2 httpClient;

    static {
        n6.o_2 builder = new n6.o_2();
        TimeUnit unit = TimeUnit.SECONDS;
        Intrinsics.e(unit, "unit");
        builder.r = o6.b_2.b(15L);
        Intrinsics.e(unit, "unit");
        builder.s = o6.b_2.b(20L);
        httpClient = new n6.p_2(builder);
    }

    /**
     * Returns null when nothing is stored, the signature fails, the device check fails or a
     * required field is missing or malformed.
     */
    public static LicenseRecord loadCachedLicense(Context context) {
        Intrinsics.e(context, "ctx");
        SharedPreferences sharedPreferences = context.getSharedPreferences("lisans_sunucu", 0);
        Object key = null;
        String string = sharedPreferences.getString("p", null);
        if (string != null) {
            String string2 = context.getSharedPreferences("lisans_sunucu", 0).getString("sig", null);
            // The stored pair is re-verified on every load, so an edited payload or signature in
            // preferences yields null rather than a record.
            if (string2 != null && verifySignature(string, string2)) {
                try {
                    JSONObject jSONObject = new JSONObject(string);
                    // The record is built only when the check of the payload's d field against
                    // this device's code passes; otherwise control falls through to null.
                    if (Intrinsics.a(jSONObject.optString("d"), ServiceReports.createDeviceCode(context))) {
                        String string3 = jSONObject.getString("s");
                        Intrinsics.d(string3, "getString(...)");
                        // getLong throws when a key is missing or not numeric, and the empty catch
                        // below turns that into a null result.
                        long fs = jSONObject.getLong("fs");
                        long te = jSONObject.getLong("te");
                        long now = jSONObject.getLong("now");
                        long exp = jSONObject.getLong("exp");
                        String keyText = jSONObject.optString("k");
                        // optString gives an empty string for a missing key, so an absent k and an
                        // empty k both leave the key null.
                        if (keyText.length() != 0) {
                            key = keyText;
                        }
                        return new LicenseRecord(string3, fs, te, now, exp, (String) key);
                    }
                } catch (Exception unused) {
                }
            }
        }
        return null;
    }

    /**
     * Throws th unchanged through an unchecked generic cast, so checked exceptions leave methods
     * that don't declare them; the RuntimeException return lets callers write throw rethrow(th) so
     * the compiler sees the branch end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    /**
     * Returns postLicenseRequest's result for the /check path: null when a verified license was
     * stored, otherwise a short error code.
     */
    public static String checkLicense(Context ctx) {
        try {
            JSONObject put = new JSONObject().put("d", ServiceReports.createDeviceCode(ctx)).put("v", UpdateChecker.getVersionName(ctx));
            SharedPreferences sp = ctx.getSharedPreferences("trial", 0);
            long firstMs = sp.getLong("first", 0L);
            // The first call records the current time under "first" in the "trial" preferences;
            // later calls reuse it, so f stays the same across checks.
            if (firstMs <= 0) {
                firstMs = System.currentTimeMillis();
                sp.edit().putLong("first", firstMs).apply();
            }
            JSONObject jSONObjectPut = put.put("f", firstMs);
            String sig = SignatureVerifier.getSigningCertificateHash(ctx);
            // sg is derived from the signing certificate hash, or is an empty string when no hash
            // was obtained.
            JSONObject body = jSONObjectPut.put("sg", sig != null ? e6.f.E(16, sig) : "");
            Intrinsics.b(body);
            return postLicenseRequest(ctx, "/check", body);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Returns null on success, or an error code: "bad_signature", the server's error text, "http_"
     * plus the response's N value, or "network" when an Exception escapes.
     */
    public static String postLicenseRequest(Context ctx, String path, JSONObject body) {
        try {
            xb requestBuilder = new xb();
            requestBuilder.g("https://service.example/api/tamir".concat(path));
            String string = body.toString();
            Intrinsics.d(string, "toString(...)");
            Pattern pattern = n6.n_2.c;
            requestBuilder.f("POST", ed.a(string, cd.a("application/json; charset=utf-8")));
            o.v0_2 request = requestBuilder.a();
            n6.u_2 responseC = new r6.h_2(httpClient, request).c();
            String result;
            try {
                n6.w_2 responseBody = responseC.Q;
                // A missing body is read as an empty string, which fails JSON parsing below and
                // leaves jSONObject null.
                String strN = responseBody != null ? responseBody.n() : "";
                JSONObject jSONObject = null;
                try {
                    jSONObject = new JSONObject(strN);
                } catch (Exception unused) {
                }
                // Example: a reply that passes the check but has no p or sig gives two empty
                // strings, the empty signature decodes to zero bytes, and the result is
                // "bad_signature".
                if (responseC.d() && jSONObject != null) {
                    String payload = jSONObject.optString("p");
                    String sig = jSONObject.optString("sig");
                    Intrinsics.b(payload);
                    Intrinsics.b(sig);
                    if (!verifySignature(payload, sig)) {
                        result = "bad_signature";
                    } else {
                        // Payload, signature and the current time under "son_kontrol" go into one
                        // editor, so loadCachedLicense reads a pair that just passed verification.
                        ctx.getSharedPreferences("lisans_sunucu", 0).edit().putString("p", payload).putString("sig", sig).putLong("son_kontrol", System.currentTimeMillis()).apply();
                        result = null;
                    }
                } else {
                    result = null;
                    if (jSONObject != null) {
                        String error = jSONObject.optString("error");
                        // Only a non-empty error text replaces the "http_" fallback built below.
                        if (error != null && error.length() != 0) {
                            result = error;
                        }
                    }
                    if (result == null) {
                        result = "http_" + responseC.N;
                    }
                }
            } catch (Throwable th) {
                // The response goes to se.a with the failure before rethrowing; an Exception then
                // reaches the outer catch and becomes "network".
                se.a(responseC, th);
                throw th;
            }
            responseC.close();
            return result;
        } catch (Exception unused2) {
            return "network";
        }
    }

    /**
     * Returns true when base64Sig decodes to exactly 64 bytes and verifies as SHA256withECDSA over
     * payload with the embedded public key; any decoding or crypto exception returns false.
     */
    public static boolean verifySignature(String payload, String base64Sig) {
        try {
            byte[] bArrDecode = Base64.decode(base64Sig, 0);
            if (bArrDecode.length == 64) {
                PublicKey publicKeyGeneratePublic = KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(Base64.decode("MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEqpL56KlYY1laN694fFdS8avaMQkjTW1BUNJl4bRYQ+PTNZY+dK0ryazLWWpQa28ZiC7Pyyu9qvMbBySEkws99g==", 0)));
                Signature signature = Signature.getInstance("SHA256withECDSA");
                signature.initVerify(publicKeyGeneratePublic);
                byte[] bytes = payload.getBytes(e6.a_2.a);
                Intrinsics.d(bytes, "getBytes(...)");
                signature.update(bytes);
                // Raw r||s signature re-encoded as DER
                byte[] r = trimLeadingZeros(l5.h_2.e(bArrDecode, 0, 32));
                byte[] s = trimLeadingZeros(l5.h_2.e(bArrDecode, 32, 64));
                // Builds INTEGER r and INTEGER s (tag 2 plus a one-byte length each) and wraps
                // them in a SEQUENCE (tag 48). Example: a 33-byte r and a 32-byte s give a 69-byte
                // body and a 71-byte signature; the body never exceeds 70 bytes, so one-byte
                // lengths fit.
                byte[] sequence = l5.h_2.i(l5.h_2.i(l5.h_2.i(new byte[]{2, (byte) r.length}, r), new byte[]{2, (byte) s.length}), s);
                return signature.verify(l5.h_2.i(new byte[]{48, (byte) sequence.length}, sequence));
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * Turns an unsigned big-endian value into minimal DER INTEGER content: leading zero bytes are
     * dropped but at least one byte is kept, and a zero byte is prepended when the high bit is set
     * so the value stays positive. Example: {0, 0, 0x85} becomes {0x85}, then {0, 0x85}; {0, 0}
     * becomes {0}.
     */
    public static byte[] trimLeadingZeros(byte[] v) {
        int index = 0;
        while (index < v.length - 1 && v[index] == 0) {
            index++;
        }
        byte[] trimmed = l5.h_2.e(v, index, v.length);
        return (trimmed[0] & 128) != 0 ? l5.h_2.i(new byte[]{0}, trimmed) : trimmed;
    }
}
