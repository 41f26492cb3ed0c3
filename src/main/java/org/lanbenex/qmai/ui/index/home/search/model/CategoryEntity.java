package org.lanbenex.qmai.ui.index.home.search.model;

/**
 * Section header of the search results: its title, the result type (1 activities, 2 labels,
 * 3 users) and the search text, which its "more" link searches again.
 */
public class CategoryEntity {

    public String title;
    public int type;
    public String content;

    public CategoryEntity(String title, int type, String content) {
        this.title = title;
        this.type = type;
        this.content = content;
    }
}
