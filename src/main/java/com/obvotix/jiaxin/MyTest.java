/*
 * Builds a demo object with age and id set and prints it.
 */
package com.obvotix.jiaxin;

public class MyTest {

    public void testBuilder(){
        MyBuilderDemo demo = new MyBuilderDemo.Builder().setAge(0).setId("1111").build();
        System.out.println(demo);
    }

}
