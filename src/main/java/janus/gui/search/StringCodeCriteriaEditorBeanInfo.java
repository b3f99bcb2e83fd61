/*
 * Describes StringCodeCriteriaEditor to the JavaBeans Introspector. It reports three bound
 * properties: stringCriteria, plus trimmed and upperCase, which are also tagged "preferred". It
 * also reports method descriptors for the stringCriteria getter and setter, an empty event set,
 * and the superclass's BeanInfo as additional info. Each descriptor method first looks up
 * accessors by exact signature, then falls back to findMethod by name and parameter count. Every
 * failure goes to the no-op handleException, so a descriptor method returns null instead of
 * throwing. The bean class is loaded on first use and cached in the static editorClass.
 */
package janus.gui.search;

/**
 * BeanInfo for janus.gui.search.StringCodeCriteriaEditor
 */
public class StringCodeCriteriaEditorBeanInfo extends java.beans.SimpleBeanInfo {

/**
 * Finds a public method by name and parameter count, or returns null
 * if none matches.
 */
    public static java.lang.reflect.Method findMethod(Class targetClass, String methodName, int numParams) {
        java.lang.reflect.Method foundMethod = null;
        try {
            java.lang.reflect.Method methodList[] = targetClass.getMethods();
            // Takes the first public method, inherited ones included, whose name and parameter
            // count both match. getMethods returns methods in no particular order, so if two
            // overloads share the same count, which one is picked is not determined.
            for (int i = 0; i < methodList.length; i++)
                if (methodList[i].getParameterTypes().length == numParams && methodList[i].getName().equals(methodName)) {
                    foundMethod = methodList[i];
                    break;
                }
        } catch (Throwable thr) {} // ignore
        return foundMethod;
    }

    @Override
    public java.beans.BeanInfo[] getAdditionalBeanInfo() {
        Class superClass = null;

        try {
            // If getBeanDescriptor returned null because the bean class could not be loaded, the
            // resulting exception lands here and no additional info is reported.
            superClass = this.getBeanDescriptor().getBeanClass().getSuperclass();
        } catch (Throwable thr) { return null; }


        java.beans.BeanInfo superClassInfo = null;
        try {
            superClassInfo = java.beans.Introspector.getBeanInfo(superClass);
        } catch (java.beans.IntrospectionException ex) {}


        // A failed introspection leaves superClassInfo null, which again yields null. Otherwise
        // the single-element array lets the Introspector merge the superclass's properties and
        // methods into this bean's.
        if (superClassInfo != null) {
            java.beans.BeanInfo info[] = new java.beans.BeanInfo[1];
            info[0] = superClassInfo;

            return info;
        }

        return null;
    }

    public static Class getBeanClass() {
        // Lazy load. classForName turns a missing class into NoClassDefFoundError, an Error that
        // the Throwable catches in this class absorb.
        if (editorClass == null)
            editorClass = classForName("janus.gui.search.StringCodeCriteriaEditor");

        return editorClass;
    }

    public static String getBeanClassName() {
        return "janus.gui.search.StringCodeCriteriaEditor";
    }

    public java.beans.BeanDescriptor getBeanDescriptor() {
        java.beans.BeanDescriptor description = null;
        try {
            // Any failure loading the class yields a null descriptor rather than an exception.
            description = new java.beans.BeanDescriptor(getBeanClass());
        } catch (Throwable thr) {} // ignore

        return description;
    }

    public java.beans.EventSetDescriptor[] getEventSetDescriptors() {
        try {                                                       // no events.
            // An empty array states that the bean has no events. A null return would instead ask
            // the Introspector to find events by reflection.
            java.beans.EventSetDescriptor[] eventSets = new java.beans.EventSetDescriptor[0];
            return eventSets;
        } catch (Throwable thr) { handleException(thr); }

        return null;
    }

    public java.beans.MethodDescriptor[] getMethodDescriptors() {
        try {
            // An entry can be null, because each descriptor method returns null instead of
            // throwing when it fails.
            java.beans.MethodDescriptor[] methods = {
                getStringCriteriaMethodDescriptor(),
                setStringCriteria_janusdatabasesearchStringCriteriaMethodDescriptor()
            };

            return methods;
        } catch (Throwable thr) { handleException(thr); }

        return null;
    }

    public java.beans.MethodDescriptor getStringCriteriaMethodDescriptor() {
        java.beans.MethodDescriptor methodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                Class params[] = { };
                // Exact lookup of the no-argument getter. If it throws, the fallback below matches
                // by name and arity only.
                method = getBeanClass().getMethod("getStringCriteria", params);
            } catch (Throwable thr) {
                handleException(thr);
                method = StringCodeCriteriaEditorBeanInfo.findMethod(getBeanClass(), "getStringCriteria", 0);
            }
            try {
                java.beans.ParameterDescriptor paramDescription[] = {
                    };

                // The getter takes no arguments, so the parameter array is empty. If this
                // constructor throws, the catch retries without parameter descriptors. Any
                // exception from that retry reaches the outer catch, leaving the result null.
                methodDescriptor = new java.beans.MethodDescriptor(method, paramDescription);
            } catch (Throwable thr) {
                handleException(thr);
                methodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (Throwable thr) { handleException(thr); }

        return methodDescriptor;
    }

    /**
     * No-op, so every catch in this class silently moves on to its fallback or to a null result.
     */
    private void handleException(Throwable thr) {} // exceptions are ignored

    public java.beans.MethodDescriptor setStringCriteria_janusdatabasesearchStringCriteriaMethodDescriptor() {
        java.beans.MethodDescriptor methodDescriptor = null;
        try {
            java.lang.reflect.Method method = null;
            try {
                // The argument must be exactly StringCriteria for getMethod to match. A setter
                // declared with another parameter type is only found through the arity fallback.
                Class params[] = { janus.database.search.StringCriteria.class, };
                method = getBeanClass().getMethod("setStringCriteria", params);
            } catch (Throwable thr) {
                handleException(thr);
                method = StringCodeCriteriaEditorBeanInfo.findMethod(getBeanClass(), "setStringCriteria", 1);
            }
            try {
                java.beans.ParameterDescriptor p1 = new java.beans.ParameterDescriptor();
                // Programmatic name "arg1"; tools show "stringCriteria" as the label.
                p1.setName("arg1");
                p1.setDisplayName("stringCriteria");

                java.beans.ParameterDescriptor paramDescription[] = {
                    p1,
                    };

                methodDescriptor = new java.beans.MethodDescriptor(method, paramDescription);
            } catch (Throwable thr) {
                handleException(thr);
                methodDescriptor = new java.beans.MethodDescriptor(method);
            }
        } catch (Throwable thr) { handleException(thr); }

        return methodDescriptor;
    }

    public java.beans.PropertyDescriptor[] getPropertyDescriptors() {
        try {
            java.beans.PropertyDescriptor[] pds = {
                stringCriteriaPropertyDescriptor(),
                trimmedPropertyDescriptor(),
                upperCasePropertyDescriptor()
            };

            return pds;
        } catch (Throwable thr) { handleException(thr); }

        return null;
    }

    public java.beans.PropertyDescriptor stringCriteriaPropertyDescriptor() {
        java.beans.PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                java.lang.reflect.Method getterMethod = null;
                try {
                    Class params[] = { };
                    getterMethod = getBeanClass().getMethod("getStringCriteria", params);
                } catch (Throwable thr) {
                    handleException(thr);
                    getterMethod = StringCodeCriteriaEditorBeanInfo.findMethod(getBeanClass(), "getStringCriteria", 0);
                }
                java.lang.reflect.Method setterMethod = null;
                try {
                    Class params[] = { janus.database.search.StringCriteria.class, };
                    setterMethod = getBeanClass().getMethod("setStringCriteria", params);
                } catch (Throwable thr) {
                    handleException(thr);
                    setterMethod = StringCodeCriteriaEditorBeanInfo.findMethod(getBeanClass(), "setStringCriteria", 1);
                }
                // Pairs the explicitly resolved accessors. If the constructor rejects them, for
                // example when a lookup left one null, the catch below falls back to naming
                // conventions.
                propertyDescriptor = new java.beans.PropertyDescriptor("stringCriteria", getterMethod, setterMethod);
            } catch (Throwable thr) {
                handleException(thr);
                // This constructor finds accessors by convention: for "stringCriteria" it expects
                // isStringCriteria or getStringCriteria and setStringCriteria. If those are absent
                // it throws to the outer catch, and the method returns null.
                propertyDescriptor = new java.beans.PropertyDescriptor ("stringCriteria", getBeanClass());
            }
            // Reached only once one of the two constructions has succeeded. Marks the property as
            // firing PropertyChangeEvent on change.
            propertyDescriptor.setBound(true); 
        } catch (Throwable thr) { handleException(thr); }

        return propertyDescriptor;
    }

    public java.beans.PropertyDescriptor trimmedPropertyDescriptor() {
        java.beans.PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                java.lang.reflect.Method getterMethod = null;
                try {
                    Class params[] = { };
                    getterMethod = getBeanClass().getMethod("getTrimmed", params);
                } catch (Throwable thr) {
                    handleException(thr);
                    getterMethod = StringCodeCriteriaEditorBeanInfo.findMethod(getBeanClass(), "getTrimmed", 0);
                }
                java.lang.reflect.Method setterMethod = null;
                try {
                    // Boolean.TYPE is primitive boolean, so setTrimmed(Boolean) would not match
                    // here and would only be found by the arity fallback.
                    Class params[] = { Boolean.TYPE, };
                    setterMethod = getBeanClass().getMethod("setTrimmed", params);
                } catch (Throwable thr) {
                    handleException(thr);
                    setterMethod = StringCodeCriteriaEditorBeanInfo.findMethod(getBeanClass(), "setTrimmed", 1);
                }
                propertyDescriptor = new java.beans.PropertyDescriptor("trimmed", getterMethod, setterMethod);
            } catch (Throwable thr) {
                handleException(thr);
                propertyDescriptor = new java.beans.PropertyDescriptor ("trimmed", getBeanClass());
            }
            propertyDescriptor.setBound(true); 
            // Stores a named attribute on the descriptor, which builder tools can read back with
            // getValue("preferred").
            propertyDescriptor.setValue("preferred", new Boolean(true));
        } catch (Throwable thr) { handleException(thr); }

        return propertyDescriptor;
    }

    public java.beans.PropertyDescriptor upperCasePropertyDescriptor() {
        java.beans.PropertyDescriptor propertyDescriptor = null;
        try {
            try {
                java.lang.reflect.Method getterMethod = null;
                try {
                    Class params[] = { };
                    getterMethod = getBeanClass().getMethod("getUpperCase", params);
                } catch (Throwable thr) {
                    handleException(thr);
                    getterMethod = StringCodeCriteriaEditorBeanInfo.findMethod(getBeanClass(), "getUpperCase", 0);
                }
                java.lang.reflect.Method setterMethod = null;
                try {
                    // Same as trimmed: the setter is matched against primitive boolean first, then
                    // by name and a single parameter.
                    Class params[] = { Boolean.TYPE, };
                    setterMethod = getBeanClass().getMethod("setUpperCase", params);
                } catch (Throwable thr) {
                    handleException(thr);
                    setterMethod = StringCodeCriteriaEditorBeanInfo.findMethod(getBeanClass(), "setUpperCase", 1);
                }
                propertyDescriptor = new java.beans.PropertyDescriptor("upperCase", getterMethod, setterMethod);
            } catch (Throwable thr) {
                handleException(thr);
                propertyDescriptor = new java.beans.PropertyDescriptor ("upperCase", getBeanClass());
            }
            propertyDescriptor.setBound(true); 
            propertyDescriptor.setValue("preferred", new Boolean(true));
        } catch (Throwable thr) { handleException(thr); }

        return propertyDescriptor;
    }

    /**
     * Null until getBeanClass first loads the class successfully; after that it is reused.
     */
    static Class editorClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            // Wraps the checked exception in an Error so callers need no throws clause. Only the
            // message is carried over, not the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
