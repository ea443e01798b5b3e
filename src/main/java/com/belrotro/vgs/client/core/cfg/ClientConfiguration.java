/*
 * Files each bean under its concrete class and every supertype except Object, so a bean can be
 * found by any interface or superclass it has. set fills a concurrent map from type to bean set.
 * get expects exactly one bean for the type, while getAll returns the whole set. Lookups by id are
 * refused.
 */
package com.belrotro.vgs.client.core.cfg;

import com.belrotro.vgs.client.api.ConfigurationManager;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Bean cache nach Klasse und allen Supertypen
 */
public class ClientConfiguration implements ConfigurationManager.WritableConfiguration {

    private final Map beanByClass = new ConcurrentHashMap();

    public ClientConfiguration() {
        super();
    }

    @Override
    public void clear() {
        beanByClass.clear();
    }

    @Override
    public Object get(String id, Class cls) {
        throw new UnsupportedOperationException("get by class only");
    }

    @Override
    public Object get(Class cls) {
        // Throws when no bean, or more than one bean, is stored for the type; Object is never
        // registered and so counts as none.
        Set beans = (Set) beanByClass.get(cls);
        if (beans == null) {
            throw new IllegalArgumentException("No Bean with " + cls);
        }
        if (beans.size() > 1) {
            throw new IllegalArgumentException("Too many beans with " + cls);
        }
        return beans.iterator().next();
    }

    @Override
    public Collection getAll(Class cls) {
        Collection beans = (Collection) beanByClass.get(cls);
        if (beans == null) {
            throw new IllegalArgumentException("No Bean with class " + cls);
        }
        // This is the stored set itself, so changes to it change the registry.
        return beans;
    }

    @Override
    public void set(Object bean) {
        Collection allBeanTypes = allSuperClassesAndInterfaces(bean.getClass());
        for (Iterator iter = allBeanTypes.iterator(); iter.hasNext();) {
            Class type = (Class) iter.next();

            Collection beansSameType = new HashSet();
            beansSameType.add(bean);

            // put returns the set previously stored for the type; the bean is added to it and that
            // set is put back, so earlier beans stay and an equal bean is kept once.
            beansSameType = (Collection) beanByClass.put(type, beansSameType);
            if (beansSameType != null) {
                beansSameType.add(bean);
                beanByClass.put(type, beansSameType);
            }

        }
    }

    Collection allSuperClassesAndInterfaces(Class type) {
        Collection types = new HashSet();
        types.add(type);
        Class[] interfaces = type.getInterfaces();
        if (interfaces.length > 0) {
            for (int i = 0; i < interfaces.length; i++) {
                Collection interfaceAndSupers = allSuperClassesAndInterfaces(interfaces[i]);
                types.addAll(interfaceAndSupers);
            }
        }
        Class superType = type.getSuperclass();
        // Interfaces have no superclass and skip this loop. Each superclass is walked recursively
        // as well, and the HashSet drops the repeats: for C extends B implements I, the result is
        // C, I, B and B's interfaces.
        while (superType != null && !Object.class.equals(superType)) {
            Collection superAndInterfaces = allSuperClassesAndInterfaces(superType);
            types.addAll(superAndInterfaces);
            superType = superType.getSuperclass();
        }
        return types;
    }
}
