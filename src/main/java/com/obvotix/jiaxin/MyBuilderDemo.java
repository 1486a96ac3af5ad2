/*
 * Builds a MyBuilderDemo step by step: each Builder setter writes straight into one instance the
 * Builder creates up front, and build() hands back that same instance, which toString() prints
 * field by field.
 */
package com.obvotix.jiaxin;

import java.util.Map;

public class MyBuilderDemo {
    private String id;
    private String name;
    private int age;
    private Map myMap;
    public static class Builder{
        /**
         * Created in the constructor and shared by every setter, so calls can come in any order
         * and repeat; the last value wins.
         */
        private MyBuilderDemo target;
        public Builder(){
            target = new MyBuilderDemo();
        }
        public Builder setId(String id){
            target.id = id;
            return this;
        }
        public Builder setName(String name){
            target.name = name;
            return this;
        }
        public Builder setAge(int age){
            target.age = age;
            return this;
        }
        public Builder setMyMap(Map map){
            target.myMap = map;
            return this;
        }
        /**
         * Returns the live instance, not a copy, so setter calls made on this Builder after
         * build() still change the returned object.
         */
        public MyBuilderDemo build(){
            return target; //省略if对非必须属性进行处理
        }
    }

    @Override
    public String toString() {
        return "MyBuilderDemo{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", age=" + age +
                ", myMap=" + myMap +
                '}';
    }
}
