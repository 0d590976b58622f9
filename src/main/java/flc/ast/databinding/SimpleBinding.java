package flc.ast.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Common part of the hand-written bindings: their layouts hold no binding expressions, so there is
 * nothing to observe or execute; each subclass looks up its views and sets its variables directly.
 */
public abstract class SimpleBinding extends ViewDataBinding {

    protected SimpleBinding(DataBindingComponent bindingComponent, View root) {
        // 0 local fields: nothing is observed, so onFieldChange never fires.
        super(bindingComponent, root, 0);
        // Tags the root so the binding can be found again from its view.
        setRootTag(root);
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        // Accepts no variable; callers get false for any id.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
