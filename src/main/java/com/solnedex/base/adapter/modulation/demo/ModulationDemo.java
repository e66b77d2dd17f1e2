/*
 * Sets up a ContainerListAdapter for two demo items, each shown by its own registered container.
 */
package com.solnedex.base.adapter.modulation.demo;

import com.solnedex.base.adapter.modulation.core.ContainerListAdapter;
import com.solnedex.base.adapter.modulation.core.DefaultContainerDefine;
import com.solnedex.base.adapter.modulation.core.Item;
import com.solnedex.base.adapter.modulation.demo.container.Container0001;
import com.solnedex.base.adapter.modulation.demo.container.Container0002;
import com.solnedex.base.adapter.modulation.demo.items.FirstDemoItem;
import com.solnedex.base.adapter.modulation.demo.items.SecondDemoItem;
import com.tools.utils.AppContext;

import java.util.ArrayList;
import java.util.List;

public class ModulationDemo {
    private static void setUpAdapter(){
            List<Item> items = new ArrayList<>();
            items.add(new FirstDemoItem());
            items.add(new SecondDemoItem());

            DefaultContainerDefine containerDefine = new DefaultContainerDefine();
            // Registration order fixes the types: FirstDemoItem becomes type 0 and SecondDemoItem
            // type 1, so getViewTypeCount returns 2.
            containerDefine.registerContainer(FirstDemoItem.class, Container0001.class);
            containerDefine.registerContainer(SecondDemoItem.class, Container0002.class);

            // Every container the adapter builds gets this context, because the define passes it
            // to each container constructor.
            ContainerListAdapter adapter = new ContainerListAdapter(AppContext.getContext());
            adapter.setContainerDefine(containerDefine);
            // Rows are counted only once both a define and items are set; here getCount returns 2.
            adapter.setItems(items);
    }
}
