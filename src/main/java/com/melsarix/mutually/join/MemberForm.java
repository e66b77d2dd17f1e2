package com.melsarix.mutually.join;

import com.melsarix.lib.widget.adapter.AdapterItem;
import com.melsarix.lib.widget.adapter.ItemAdapter;
import com.melsarix.mutually.project.PlanType;

/**
 * One member row of the join form: the name and ID number typed in, and the plan the ID number's
 * age falls in.
 */
public class MemberForm extends AdapterItem {

    public String name;
    public String identity;
    public PlanType planType;
    public String typeName;
    public final MemberFormListener listener;
    /** The adapter the row was last bound in; its position there is the row's index. */
    ItemAdapter adapter;

    public MemberForm(long id, int type, MemberFormListener listener) {
        super(id, type);
        this.listener = listener;
    }

    /**
     * The row's position in its adapter, or -1 before it has been bound.
     */
    public int index() {
        return adapter != null ? adapter.getItems().indexOf(this) : -1;
    }

    public boolean isNameInputEnabled() {
        return true;
    }

    /**
     * Drops the spaces around what was typed before the form is checked.
     */
    public void reset() {
        if (name != null) {
            name = name.trim();
        }
        if (identity != null) {
            identity = identity.trim();
        }
    }

    public interface MemberFormListener {
        void onIdentityChanged(MemberForm item, String identity);

        void onDelete(MemberForm item);
    }
}
