/*
 * Stand-in for the support library's AlertDialog (not on Maven Central), with the short Builder
 * names that the app calls, handing the work on to android.app.AlertDialog.Builder.
 */
package android.support.v7.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class AlertDialog {

    public static class Builder {

        private final android.app.AlertDialog.Builder builder;

        public Builder(Context context) {
            builder = new android.app.AlertDialog.Builder(context);
        }

        // Title
        public Builder a(CharSequence title) {
            builder.setTitle(title);
            return this;
        }

        // Content view
        public Builder b(View view) {
            builder.setView(view);
            return this;
        }

        public Builder a(boolean cancelable) {
            builder.setCancelable(cancelable);
            return this;
        }

        // Positive button
        public Builder a(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setPositiveButton(text, listener);
            return this;
        }

        // Negative button
        public Builder b(CharSequence text, DialogInterface.OnClickListener listener) {
            builder.setNegativeButton(text, listener);
            return this;
        }

        // Creates the dialog
        public Dialog b() {
            return builder.create();
        }
    }
}
