/*
 * Supplies JavaBeans introspection metadata for IntCodeCriteriaEditor: one bound, preferred
 * property integerCriteria, descriptors for its getter and setter, no event sets, and the
 * superclass's BeanInfo as additional info. Each descriptor builder first asks for the exact
 * public method by reflection. If that fails, it falls back to a name-and-arity search through
 * findMethod. Every failure is swallowed, so callers get null or a less detailed descriptor
 * instead of an exception.
 */
package janus.gui.search;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.ParameterDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class IntCodeCriteriaEditorBeanInfo extends SimpleBeanInfo {

  /**
   * Scans all public methods, inherited ones included, and returns the first whose parameter count
   * equals args and whose name matches. getMethods has no defined order, so among same-arity
   * overloads the pick is arbitrary. Returns null when nothing matches or anything throws.
   */
  public static Method findMethod(Class c, String name, int args) {
    try {
      Method[] methods = c.getMethods();
      for (int i = 0; i < methods.length; i++) {
        Method m = methods[i];
        if (m.getParameterTypes().length != args) continue;
        if (m.getName().equals(name)) {
          return m;
        }
      }
      return null;
    } catch (Throwable t) {
      return null;
    }
  }

  /**
   * Wraps the superclass's BeanInfo in a one-element array so the Introspector merges inherited
   * properties. Returns null if the descriptor, superclass or introspection is unavailable.
   */
  public BeanInfo[] getAdditionalBeanInfo() {
    Class superClass;
    BeanInfo superBeanInfo;
    try {
      // If getBeanDescriptor returned null, the resulting exception lands in the catch and the
      // method returns null.
      superClass = getBeanDescriptor().getBeanClass().getSuperclass();
    } catch (Throwable throwable) {
      return null;
    }
    superBeanInfo = null;
    try {
      superBeanInfo = Introspector.getBeanInfo(superClass);
    } catch (IntrospectionException introspectionException) {}
    if (superBeanInfo != null) {
      BeanInfo[] beanInfo = new BeanInfo[1];
      beanInfo[0] = superBeanInfo;
      return beanInfo;
    }
    return null;
  }

  /**
   * Static, so the this.getBeanClass() calls below resolve here and always target
   * IntCodeCriteriaEditor.
   */
  public static Class getBeanClass() {
    return IntCodeCriteriaEditor.class;
  }

  public static String getBeanClassName() {
    return "janus.gui.search.IntCodeCriteriaEditor";
  }

  /**
   * Yields null if constructing the descriptor throws.
   */
  public BeanDescriptor getBeanDescriptor() {
    BeanDescriptor beanDescriptor = null;
    try {
      beanDescriptor = new BeanDescriptor(IntCodeCriteriaEditor.class);
    } catch (Throwable throwable) {}
    return beanDescriptor;
  }

  /**
   * An empty array tells the Introspector the bean exposes no event sets.
   */
  public EventSetDescriptor[] getEventSetDescriptors() {
    try {
      EventSetDescriptor[] eventSetDescriptor = new EventSetDescriptor[0];
      return eventSetDescriptor;
    } catch (Throwable throwable) {
      this.handleException(throwable);
      return null;
    }
  }

  public MethodDescriptor getIntegerCriteriaMethodDescriptor() {
    MethodDescriptor methodDescriptor = null;
    try {
      Method function = null;
      // Exact lookup of the no-argument getter; the catch falls back to matching by name with zero
      // parameters.
      try {
        Class[] argClasses = new Class[0];
        function = this.getBeanClass().getMethod("getIntegerCriteria", argClasses);
      } catch (Throwable throwable) {
        this.handleException(throwable);
        function = IntCodeCriteriaEditorBeanInfo.findMethod(this.getBeanClass(), "getIntegerCriteria", 0);
      }
      try {
        ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[0];
        // A null method makes both MethodDescriptor constructors throw, so the outer catch leaves
        // the result null.
        methodDescriptor = new MethodDescriptor(function, parameterDescriptors);
      } catch (Throwable throwable) {
        this.handleException(throwable);
        methodDescriptor = new MethodDescriptor(function);
      }
    } catch (Throwable throwable) {
      this.handleException(throwable);
    }
    return methodDescriptor;
  }

  public MethodDescriptor[] getMethodDescriptors() {
    try {
      // Entries may be null when a builder failed, since each builder returns null instead of
      // throwing.
      MethodDescriptor[] methodDescriptors = new MethodDescriptor[] {this.getIntegerCriteriaMethodDescriptor(), this.setIntegerCriteria_janusdatabasesearchIntegerCriteriaMethodDescriptor()};
      return methodDescriptors;
    } catch (Throwable throwable) {
      this.handleException(throwable);
      return null;
    }
  }

  public PropertyDescriptor[] getPropertyDescriptors() {
    try {
      PropertyDescriptor[] propertyDescriptors = new PropertyDescriptor[] {this.integerCriteriaPropertyDescriptor()};
      return propertyDescriptors;
    } catch (Throwable throwable) {
      this.handleException(throwable);
      return null;
    }
  }

  /**
   * Empty, so every failure routed here is silently ignored.
   */
  private void handleException(Throwable t) {
  }

  public PropertyDescriptor integerCriteriaPropertyDescriptor() {
    PropertyDescriptor p = null;
    try {
      try {
        Method getter = null;
        try {
          Class[] argClasses = new Class[0];
          getter = this.getBeanClass().getMethod("getIntegerCriteria", argClasses);
        } catch (Throwable t) {
          this.handleException(t);
          getter = IntCodeCriteriaEditorBeanInfo.findMethod(this.getBeanClass(), "getIntegerCriteria", 0);
        }
        Method setter = null;
        try {
          Class[] argClasses = new Class[] {janus.database.search.IntegerCriteria.class};
          setter = this.getBeanClass().getMethod("setIntegerCriteria", argClasses);
        } catch (Throwable t) {
          this.handleException(t);
          setter = IntCodeCriteriaEditorBeanInfo.findMethod(this.getBeanClass(), "setIntegerCriteria", 1);
        }
        // If this throws, the fallback constructor derives getIntegerCriteria and
        // setIntegerCriteria from the property name and bean class.
        p = new PropertyDescriptor("integerCriteria", getter, setter);
      } catch (Throwable t) {
        this.handleException(t);
        p = new PropertyDescriptor("integerCriteria", this.getBeanClass());
      }
      // If both constructors failed, p is null; the exception is caught and null is returned.
      // Bound tells tools to expect property change events.
      p.setBound(true);
      p.setValue("preferred", new Boolean(true));
      // An empty array means the property offers no enumerated choices.
      p.setValue("enumerationValues", new Object[0]);
    } catch (Throwable t) {
      this.handleException(t);
    }
    return p;
  }

  public MethodDescriptor setIntegerCriteria_janusdatabasesearchIntegerCriteriaMethodDescriptor() {
    MethodDescriptor methodDescriptor = null;
    try {
      Method function = null;
      try {
        Class[] argClasses = new Class[] {janus.database.search.IntegerCriteria.class};
        function = this.getBeanClass().getMethod("setIntegerCriteria", argClasses);
      } catch (Throwable throwable) {
        this.handleException(throwable);
        function = IntCodeCriteriaEditorBeanInfo.findMethod(this.getBeanClass(), "setIntegerCriteria", 1);
      }
      try {
        // Describes the single IntegerCriteria argument, named arg1 and displayed as
        // integerCriteria.
        ParameterDescriptor[] parameterDescriptors = new ParameterDescriptor[1];
        ParameterDescriptor parameterDescriptor = new ParameterDescriptor();
        parameterDescriptor.setName("arg1");
        parameterDescriptor.setDisplayName("integerCriteria");
        parameterDescriptors[0] = parameterDescriptor;
        methodDescriptor = new MethodDescriptor(function, parameterDescriptors);
      } catch (Throwable throwable) {
        this.handleException(throwable);
        methodDescriptor = new MethodDescriptor(function);
      }
      // Marks the setter as preferred for builder tools; a null descriptor here throws into the
      // catch and null is returned.
      methodDescriptor.setValue("preferred", new Boolean(true));
    } catch (Throwable throwable) {
      this.handleException(throwable);
    }
    return methodDescriptor;
  }

}
