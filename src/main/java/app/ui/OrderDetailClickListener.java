/*
 * One click listener class reused for the three buttons that pick where an order's part comes
 * from. Every mode hands the same set of order-detail widgets to
 * OrderDetailActivity.updateSourceSelector. The modes differ only in the source code string
 * passed, so the choice of source lives in mode alone while the static method owns the widget
 * updates.
 */
package app.ui;

import android.view.View;

public final class OrderDetailClickListener implements View.OnClickListener {
    public final android.widget.Button customerButton;
    public final android.widget.LinearLayout detailLayout;
    public final android.widget.LinearLayout topLayout;
    /**
     * A Kotlin Ref.ObjectRef is a mutable box. Listeners built over the same box all see whatever
     * its element currently holds, which a plain final field holding the value could not provide.
     */
    public final kotlin.jvm.internal.Ref.ObjectRef panel;
    public final android.widget.LinearLayout buttonRow;
    public final android.widget.EditText nameInput;
    public final android.widget.EditText phoneInput;
    public final android.widget.Button partsButton;
    public final android.widget.Button printButton;
    public final android.widget.Button shareButton;
    public final android.widget.Button stockButton;
    public final android.widget.EditText plateInput;
    public final com.bradetor.tamirkolay.OrderDetailActivity orderActivity;
    public final android.widget.HorizontalScrollView scrollView;
    public final android.widget.Button searchButton;
    /**
     * Selects the source string. 0 and 1 have their own cases, and every other value, not just 2,
     * takes the default case.
     */
    public final int mode;
    public final android.widget.Button saveButton;
    public final android.widget.CheckBox urgentBox;
    public final android.widget.EditText noteInput;

    /**
     * Call sites must pass the widgets in exactly this order. Several parameters share a type, so
     * a swapped pair would still compile.
     */
    public OrderDetailClickListener(kotlin.jvm.internal.Ref.ObjectRef panel, android.widget.LinearLayout topLayout,
            android.widget.Button partsButton, android.widget.Button stockButton, android.widget.Button customerButton,
            android.widget.LinearLayout buttonRow, android.widget.HorizontalScrollView scrollView,
            android.widget.EditText plateInput, android.widget.EditText nameInput, android.widget.Button searchButton,
            android.widget.EditText phoneInput, android.widget.LinearLayout detailLayout, android.widget.EditText noteInput,
            android.widget.Button saveButton, android.widget.CheckBox urgentBox, android.widget.Button printButton,
            android.widget.Button shareButton, com.bradetor.tamirkolay.OrderDetailActivity orderActivity, int mode) {
        this.mode = mode;
        this.panel = panel;
        this.topLayout = topLayout;
        this.partsButton = partsButton;
        this.stockButton = stockButton;
        this.customerButton = customerButton;
        this.buttonRow = buttonRow;
        this.scrollView = scrollView;
        this.plateInput = plateInput;
        this.nameInput = nameInput;
        this.searchButton = searchButton;
        this.phoneInput = phoneInput;
        this.detailLayout = detailLayout;
        this.noteInput = noteInput;
        this.saveButton = saveButton;
        this.urgentBox = urgentBox;
        this.printButton = printButton;
        this.shareButton = shareButton;
        this.orderActivity = orderActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(android.view.View v) {
        switch (this.mode) {
            case 0: {
                com.bradetor.tamirkolay.OrderDetailActivity orderActivity = this.orderActivity;
                // Mode 0 passes "PARCACIDAN". The argument order here mirrors the constructor and
                // ends with the activity and the source code.
                com.bradetor.tamirkolay.OrderDetailActivity.updateSourceSelector(this.panel, this.topLayout, this.partsButton, this.stockButton,
                        this.customerButton, this.buttonRow, this.scrollView, this.plateInput, this.nameInput, this.searchButton,
                        this.phoneInput, this.detailLayout, this.noteInput, this.saveButton, this.urgentBox, this.printButton,
                        this.shareButton, orderActivity, "PARCACIDAN");
                return;
            }
            case 1: {
                com.bradetor.tamirkolay.OrderDetailActivity orderActivity = this.orderActivity;
                // Mode 1 passes "STOKTAN" with otherwise identical arguments.
                com.bradetor.tamirkolay.OrderDetailActivity.updateSourceSelector(this.panel, this.topLayout, this.partsButton, this.stockButton,
                        this.customerButton, this.buttonRow, this.scrollView, this.plateInput, this.nameInput, this.searchButton,
                        this.phoneInput, this.detailLayout, this.noteInput, this.saveButton, this.urgentBox, this.printButton,
                        this.shareButton, orderActivity, "STOKTAN");
                return;
            }
            default: {
                com.bradetor.tamirkolay.OrderDetailActivity orderActivity = this.orderActivity;
                // Any other mode passes "MUSTERI_GETIRDI".
                com.bradetor.tamirkolay.OrderDetailActivity.updateSourceSelector(this.panel, this.topLayout, this.partsButton, this.stockButton,
                        this.customerButton, this.buttonRow, this.scrollView, this.plateInput, this.nameInput, this.searchButton,
                        this.phoneInput, this.detailLayout, this.noteInput, this.saveButton, this.urgentBox, this.printButton,
                        this.shareButton, orderActivity, "MUSTERI_GETIRDI");
                return;
            }
        }
    }
}
