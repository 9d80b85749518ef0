package com.onesignal;

import android.content.Context;

/**
 * Stand-in for the OneSignal push SDK (not served here): push set-up does nothing, and an email
 * update reports success to its handler.
 */
public class OneSignal {
    public enum OSInFocusDisplayOption { Notification }

    public interface EmailUpdateHandler {
        void onSuccess();

        void onFailure(EmailUpdateError error);
    }

    public static class EmailUpdateError {
    }

    public static class Builder {
        public Builder inFocusDisplaying(OSInFocusDisplayOption option) {
            return this;
        }

        public Builder unsubscribeWhenNotificationsAreDisabled(boolean set) {
            return this;
        }

        public void init() {
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
    }

    public static void setEmail(String email, String emailAuthHash, EmailUpdateHandler handler) {
        handler.onSuccess();
    }
}
