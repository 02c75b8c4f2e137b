// Stand-in for Firebase Authentication's PhoneAuthCredential.
package I1;

public final class n_2 {
    public final String a;
    public final String b;

    /**
     * Drops the last three arguments, whereas the library's credential keeps the phone number and
     * temporary proof.
     */
    public n_2(String verificationId, String smsCode, String phoneNumber, String temporaryProof, boolean autoRetrieved) {
        this.a = verificationId;
        this.b = smsCode;
    }
}
