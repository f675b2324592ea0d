/*
 * Each public method starts one outside action from the stored context: a mail chooser, a share
 * chooser carrying the store address plus this package name, a viewer for a URL string resource,
 * or an FAQ dialog.
 */
package com.dortelor.moviedatabase.free;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * The drawer's "More" sub-menu: feedback by e-mail, sharing the app's store address, the terms of
 * use and privacy policy pages, and the FAQ.
 */
public class More {

    private Context context;

    public More(Context context) {
        this.context = context;
    }

    public void feedback() {
        // ACTION_SENDTO with a mailto: URI limits the chooser to mail apps, and the address comes
        // from feedback_email.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + context.getResources().getString(R.string.feedback_email)));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.feedback_subject));
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.menu_feedback)));
    }

    public void share() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The text is share_text followed directly by store_details_url and the package name, with
        // no separator added.
        intent.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_text)
                + context.getResources().getString(R.string.store_details_url) + context.getPackageName());
        context.startActivity(Intent.createChooser(intent, context.getResources().getString(R.string.share_via)));
    }

    public void terms_of_use() {
        open(R.string.terms_of_use_url);
    }

    public void privacy_policy() {
        open(R.string.privacy_policy_url);
    }

    public void showFAQ() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.faq_title);
        builder.setMessage(R.string.faq_text);
        builder.setPositiveButton(R.string.alert_dialog_ok, null);
        builder.show();
    }

    private void open(int url) {
        // url is a string resource id, not the address itself. startActivity throws if no app can
        // open the URI.
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getResources().getString(url))));
    }
}
