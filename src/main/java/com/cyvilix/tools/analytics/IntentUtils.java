/*
 * Builds an email send intent with one recipient, one cc, a subject and a body; the message/rfc822
 * type limits the chooser to apps that handle email.
 */
package com.cyvilix.tools.analytics;

import android.content.Intent;

public class IntentUtils {

    /**
     * The send intent of a mailto link.
     */
    public static Intent newEmailIntent(String address, String subject, String body, String cc) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{address});
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        intent.putExtra(Intent.EXTRA_CC, new String[]{cc});
        intent.setType("message/rfc822");
        return intent;
    }
}
