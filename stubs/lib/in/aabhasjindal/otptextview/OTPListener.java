/* Stand-in for in.aabhasjindal.otptextview.OTPListener (OtpTextView). */
package in.aabhasjindal.otptextview;

public interface OTPListener {

    /** Called on every change of the entered code. */
    void onInteractionListener();

    /** Called when the code has all its digits. */
    void onOTPComplete(String otp);
}
