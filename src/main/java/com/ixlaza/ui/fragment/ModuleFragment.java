/*
 * Base fragment that holds the item list view and the Module whose results and cursor subclasses
 * page through. The constructor creates an empty Module so the field is set before any data
 * arrives. The @State module is saved and restored when the fragment is recreated.
 */
package com.ixlaza.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.evernote.android.state.State;
import com.ixlaza.R;
import com.ixlaza.model.marketplace.homepage.Module;
import com.ixlaza.model.marketplace.homepage.ModuleItem;

import java.util.List;

public class ModuleFragment extends BaseFragment {
    @BindView(R.id.rv_items)
    RecyclerView rvItems;
    @State
    protected Module module;
    protected Long firstitemId;

    public ModuleFragment() {
        module = new Module();
    }

    /**
     * Appends to the results list; the paging cursor is set separately through setCursor.
     */
    public void addItems(List<ModuleItem> items) {
        this.module.results.addAll(items);
    }

    public Long getFirstitemId() {
        return firstitemId;
    }

    public Module getModule() {
        return this.module;
    }

    public void setCursor(String cursor) {
        this.module.next = cursor;
    }

    public void setFirstitemId(Long id) {
        this.firstitemId = id;
    }

    /**
     * Copies the descriptive fields into the existing module instead of replacing it, so the
     * results and next cursor it already holds are kept.
     */
    public void setModule(Module module) {
        this.module.title = module.title;
        this.module.description = module.description;
        this.module.type = module.type;
        this.module.slug = module.slug;
        this.module.id = module.id;
        this.module.trending_products = module.trending_products;
        this.module.featured_products = module.featured_products;
        this.module.hyper_link_title = module.hyper_link_title;
        this.module.hyper_link = module.hyper_link;
        this.module.image = module.image;
    }
}
