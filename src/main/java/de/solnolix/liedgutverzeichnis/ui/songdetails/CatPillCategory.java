/*
 * A Category copy that also records which pill layout CatPillAdapter uses for it. The copying
 * constructor keeps the default CAT_NORMAL type. The int constructor sets only the view type,
 * making a marker entry.
 */
package de.solnolix.liedgutverzeichnis.ui.songdetails;

import de.solnolix.liedgutverzeichnis.objects.Category;

public class CatPillCategory extends Category {
    public int viewType = CatPillAdapter.CAT_NORMAL;

    public CatPillCategory(Category c)
    {
        super();
        this.id = c.id;
        this.color = c.color;
        this.name = c.name;
    }

    public CatPillCategory(int viewType)
    {
        super();
        this.viewType = viewType;
    }
}
