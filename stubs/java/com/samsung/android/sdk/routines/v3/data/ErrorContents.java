// Stand-in for the Routines SDK's ErrorContents: the title and message of the dialog the routines
// app shows when an action was not performed.
package com.samsung.android.sdk.routines.v3.data;

public class ErrorContents {
    private final String mDialogTitle;
    private final String mDialogMessage;

    private ErrorContents(String dialogTitle, String dialogMessage) {
        mDialogTitle = dialogTitle;
        mDialogMessage = dialogMessage;
    }

    public static class Builder {
        private final String mDialogMessage;
        private String mDialogTitle;

        public Builder(String dialogMessage) {
            mDialogMessage = dialogMessage;
        }

        public Builder setDialogTitle(String dialogTitle) {
            mDialogTitle = dialogTitle;
            return this;
        }

        public ErrorContents build() {
            return new ErrorContents(mDialogTitle, mDialogMessage);
        }
    }
}
