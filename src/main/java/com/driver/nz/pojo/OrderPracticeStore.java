package com.driver.nz.pojo;

/**
 * Class description : OrderPracticeStore pojo, save the progress informations
 * 
 */
public class OrderPracticeStore extends Store {
    @Override
    public void init() {
        // Adds nothing beyond Store.init(), which resets the four lists.
        super.init();
    }
}
