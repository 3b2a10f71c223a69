// Stand-in for the AppRatingDialog library (not served here): a dialog with a title, a
// description, stars with their note, a comment box and three buttons that call the host activity
// back with the rating and the comment.
package com.stepstone.apprating;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

public class AppRatingDialog {
    private final AlertDialog dialog;

    private AppRatingDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Shows a plain AlertDialog, unlike the library, which shows a DialogFragment through the
     * activity's fragment manager, so this stub's dialog is not restored after a configuration
     * change.
     */
    public void show() {
        dialog.show();
    }

    public static class Builder {
        private String positive, negative, neutral, title, description, hint, defaultComment;
        private List<String> notes;
        private int defaultRating;
        private boolean commentEnabled, cancelable = true, canceledOnTouchOutside = true;
        private int starColor, noteColor, titleColor, descriptionColor, hintColor, commentColor, commentBackground, windowAnimation;

        public Builder setPositiveButtonText(String text) { positive = text; return this; }

        public Builder setNegativeButtonText(String text) { negative = text; return this; }

        public Builder setNeutralButtonText(String text) { neutral = text; return this; }

        public Builder setNoteDescriptions(List<String> notes) { this.notes = notes; return this; }

        public Builder setDefaultRating(int rating) { defaultRating = rating; return this; }

        public Builder setTitle(String text) { title = text; return this; }

        public Builder setDescription(String text) { description = text; return this; }

        public Builder setCommentInputEnabled(boolean enabled) { commentEnabled = enabled; return this; }

        public Builder setDefaultComment(String text) { defaultComment = text; return this; }

        public Builder setHint(String text) { hint = text; return this; }

        public Builder setStarColor(int colorRes) { starColor = colorRes; return this; }

        public Builder setNoteDescriptionTextColor(int colorRes) { noteColor = colorRes; return this; }

        public Builder setTitleTextColor(int colorRes) { titleColor = colorRes; return this; }

        public Builder setDescriptionTextColor(int colorRes) { descriptionColor = colorRes; return this; }

        public Builder setHintTextColor(int colorRes) { hintColor = colorRes; return this; }

        public Builder setCommentTextColor(int colorRes) { commentColor = colorRes; return this; }

        public Builder setCommentBackgroundColor(int colorRes) { commentBackground = colorRes; return this; }

        public Builder setWindowAnimation(int style) { windowAnimation = style; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Builder setCanceledOnTouchOutside(boolean cancel) { canceledOnTouchOutside = cancel; return this; }

        /** The activity must be a RatingDialogListener. */
        public AppRatingDialog create(Activity activity) {
            RatingDialogListener host = (RatingDialogListener) activity;
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setPadding(16, 24, 16, 0);

            TextView titleView = text(activity, title, titleColor, 20);
            TextView descriptionView = text(activity, description, descriptionColor, 14);
            RatingBar stars = new RatingBar(activity);
            // The star count is fixed at five here, where the library's builder lets the caller
            // set it; this stub has no setter for it.
            stars.setNumStars(5);
            stars.setStepSize(1);
            stars.setRating(defaultRating);
            if (starColor != 0) {
                stars.setProgressTintList(ColorStateList.valueOf(color(activity, starColor)));
            }
            TextView note = text(activity, note(defaultRating), noteColor, 14);
            stars.setOnRatingBarChangeListener((bar, rating, fromUser) -> note.setText(note((int) rating)));
            EditText comment = new EditText(activity);
            comment.setHint(hint);
            comment.setText(defaultComment);
            if (hintColor != 0) comment.setHintTextColor(color(activity, hintColor));
            if (commentColor != 0) comment.setTextColor(color(activity, commentColor));
            if (commentBackground != 0) comment.setBackgroundColor(color(activity, commentBackground));

            content.addView(titleView);
            content.addView(descriptionView);
            content.addView(stars, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            content.addView(note);
            if (commentEnabled) {
                content.addView(comment);
            }

            AlertDialog dialog = new AlertDialog.Builder(activity, androidx.appcompat.R.style.Theme_AppCompat_Dialog_Alert)
                    .setView(content)
                    .setPositiveButton(positive, (d, w) -> host.onPositiveButtonClicked((int) stars.getRating(), comment.getText().toString()))
                    .setNegativeButton(negative, (d, w) -> host.onNegativeButtonClicked())
                    .setNeutralButton(neutral, (d, w) -> host.onNeutralButtonClicked())
                    .setCancelable(cancelable)
                    .create();
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            if (windowAnimation != 0) {
                dialog.getWindow().setWindowAnimations(windowAnimation);
            }
            return new AppRatingDialog(dialog);
        }

        private String note(int rating) {
            return notes == null || rating < 1 || rating > notes.size() ? "" : notes.get(rating - 1);
        }

        private static int color(Context context, int colorRes) {
            return ContextCompat.getColor(context, colorRes);
        }

        private static TextView text(Context context, String text, int colorRes, int sizeSp) {
            TextView view = new TextView(context);
            view.setText(text);
            view.setTextSize(sizeSp);
            if (colorRes != 0) {
                view.setTextColor(color(context, colorRes));
            }
            return view;
        }
    }
}
