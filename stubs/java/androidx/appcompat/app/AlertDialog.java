// Stand-in for androidx.appcompat.app.AlertDialog: a subclass of android.app.AlertDialog, and its Builder, which
// keeps the AlertParams values and sets them on the framework dialog in create().
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class AlertDialog extends android.app.AlertDialog {
    private ListView itemList;

    protected AlertDialog(Context context) {
        super(context);
    }

    /** The list of items set through the builder, else the framework's own list. */
    @Override
    public ListView getListView() {
        return itemList != null ? itemList : super.getListView();
    }

    /** Sets the builder's values on this dialog (AlertController.AlertParams.apply). */
    final void setUp(Builder p) {
        if (p.title != null) setTitle(p.title);
        if (p.message != null) setMessage(p.message);
        if (p.positiveText != null) setButton(BUTTON_POSITIVE, p.positiveText, p.positiveListener);
        if (p.negativeText != null) setButton(BUTTON_NEGATIVE, p.negativeText, p.negativeListener);
        if (p.neutralText != null) setButton(BUTTON_NEUTRAL, p.neutralText, p.neutralListener);
        if (p.items != null) {
            ListView list = new ListView(getContext());
            list.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.select_dialog_item, p.items));
            final DialogInterface.OnClickListener listener = p.itemsListener;
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (listener != null) listener.onClick(AlertDialog.this, position);
                    dismiss();
                }
            });
            itemList = list;
        }
        // A view set on the builder replaces the item list here, so the list never shows, unlike
        // AndroidX, which shows the custom view and the item list together.
        if (p.view != null) {
            setView(p.view);
        } else if (itemList != null) {
            setView(itemList);
        }
        setCancelable(p.cancelable);
        if (p.cancelable) setCanceledOnTouchOutside(true);
    }

    public static class Builder {
        private final Context context;
        CharSequence title;
        CharSequence message;
        View view;
        CharSequence positiveText;
        DialogInterface.OnClickListener positiveListener;
        CharSequence negativeText;
        DialogInterface.OnClickListener negativeListener;
        CharSequence neutralText;
        DialogInterface.OnClickListener neutralListener;
        CharSequence[] items;
        DialogInterface.OnClickListener itemsListener;
        boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setNeutralButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.neutralText = text;
            this.neutralListener = listener;
            return this;
        }

        public Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
            this.items = items;
            this.itemsListener = listener;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(context);
            dialog.setUp(this);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
