package com.driver.nz.pojo;

/**
 * Class description : the test pojo, to save the progress
 * 
 */
public class TestStore extends Store {
    public String ids;

    @Override
    public void init() {
        // ids is not reset here; only the inherited lists are.
        super.init();
    }
}
