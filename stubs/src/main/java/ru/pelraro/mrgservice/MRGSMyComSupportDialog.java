// Stand-in for the game-services SDK's support dialog (no support server here): a plain dialog
// showing the category and the text; dismissing it tells the listener it closed.
package ru.pelraro.mrgservice;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

public class MRGSMyComSupportDialog extends Dialog {
    private final TextView mTextView;
    private MyComListener mListener;

    public interface MyComListener {
        boolean onMyComSupportError(Exception ex);

        void onMyComSupportClose();
    }

    /**
     * The secret is ignored and no request is made, so onMyComSupportError is never called by this
     * dialog.
     */
    public MRGSMyComSupportDialog(Activity activity, String secret) {
        super(activity);
        mTextView = new TextView(activity);
        setContentView(mTextView);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onMyComSupportClose();
                }
            }
        });
    }

    public void setCategory(String category) {
        setTitle(category);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setListener(MyComListener listener) {
        mListener = listener;
    }

    public MyComListener getListener() {
        return mListener;
    }

    public void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
