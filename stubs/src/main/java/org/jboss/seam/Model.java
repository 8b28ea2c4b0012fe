// Stand-in for JBoss Seam 2 (org.jboss.seam): the metamodel of a class, the base of Component.
package org.jboss.seam;

public class Model {
    private final Class<?> beanClass;

    public Model(Class<?> beanClass) {
        this.beanClass = beanClass;
    }

    public Class getBeanClass() {
        return beanClass;
    }
}
