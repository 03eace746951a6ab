package com.driver.nz.pojo;

/**
 * Class description : category practice pojo, to save practice information
 */
public class CategoryPracticeStore extends Store {
    /**
     * init() does not reset basetype; it keeps its last value, or 0 if never set.
     */
    public int basetype;

    @Override
    public void init() {
        // Resets the four inherited lists to new empty ones.
        super.init();
    }
}
