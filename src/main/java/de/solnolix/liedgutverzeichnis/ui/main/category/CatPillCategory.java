package de.solnolix.liedgutverzeichnis.ui.main.category;

import de.solnolix.liedgutverzeichnis.objects.Category;

/**
 * This type of Category knows its layout type
 */
public class CatPillCategory extends Category {
    /** View type which is necessary for matching the corresponding viewholder */
    public int viewType = CatPillAdapter.CAT_NORMAL;

    /**
     * Constructor.
     *
     * This Constructor sets attributes on default values.
     *
     * @param viewType {@link #viewType}
     */
    public CatPillCategory(int viewType) {
        // Only viewType is set here; id, name and color keep their defaults, so this form is meant
        // for the CAT_NEW pill.
        this.viewType = viewType;
    }

    /**
     * Constructor.
     *
     * This Constructor uses an existing category.
     *
     * @param category existing category whose attributes are copied
     */
    public CatPillCategory(Category category) {
        // The fields are copied, while viewType keeps its default of CAT_NORMAL.
        this.id = category.id;
        this.color = category.color;
        this.name = category.name;
    }
}
