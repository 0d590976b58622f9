package flc.ast.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/** The other look of a creation record: the same views, in a row. */
public class ItemCreationRecord2Binding extends ItemCreationRecordBinding {

    /**
     * Relies on its layout having the ivImg and tvTime ids too.
     */
    public ItemCreationRecord2Binding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
