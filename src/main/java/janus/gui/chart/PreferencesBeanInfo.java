/*
 * Describes the Preferences bean to JavaBeans introspection: two bound Color properties,
 * chartColor and cursorColor, no event sets or extra methods, and the superclass's BeanInfo. Each
 * property descriptor is built by looking up its getter and setter by reflection. If a lookup
 * fails, it falls back to a search by name and argument count, and then to a descriptor built from
 * the property name alone. Errors along the way go to handleException and are not rethrown, so a
 * descriptor can come back null or only partly set.
 */
package janus.gui.chart;

import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class PreferencesBeanInfo extends SimpleBeanInfo 
	{
	/**
	 * Builds the chartColor descriptor; cursorColorPropertyDescriptor repeats the same steps for
	 * cursorColor.
	 */
	public PropertyDescriptor chartColorPropertyDescriptor()
	{
	PropertyDescriptor aDescriptor = null;
	try 	{
		try	{
			Method aGetMethod = null;
			try	{
				Class[] aGetMethodParameterTypes = new Class[0];
				aGetMethod = getBeanClass().getMethod("getChartColor", aGetMethodParameterTypes);
				}
			catch (Throwable e)	{
				handleException(e);
				aGetMethod = findMethod(getBeanClass(), "getChartColor", 0);
				}
			Method aSetMethod = null;
			try	{
				Class[] aSetMethodParameterTypes = new Class[] {java.awt.Color.class};
				aSetMethod = getBeanClass().getMethod("setChartColor", aSetMethodParameterTypes);
				}
			catch (Throwable e)	{
				handleException(e);
				aSetMethod = findMethod(getBeanClass(), "setChartColor", 1);
				}
			aDescriptor = new PropertyDescriptor("chartColor", aGetMethod, aSetMethod);
			}
		catch (Throwable e){
				handleException(e);
				// This fallback looks for the standard get/set accessor names on Preferences and
				// throws IntrospectionException if they are missing. That lands in the outer
				// catch, leaving aDescriptor null.
				aDescriptor = new PropertyDescriptor("chartColor", getBeanClass());
				}
		aDescriptor.setBound(true);
		// If the editor class cannot be loaded, Class.forName throws and the outer catch skips the
		// short description and the preferred flag. The descriptor is still returned, already
		// marked bound.
		aDescriptor.setPropertyEditorClass(Class.forName("com.ibm.uvm.abt.edit.ColorEditor"));
		aDescriptor.setShortDescription("the current chart background color");
		aDescriptor.setValue("preferred", new Boolean(true));
		}
	catch (Throwable e)	{
		handleException(e);
		}
	return aDescriptor;
	}
	public PropertyDescriptor cursorColorPropertyDescriptor()
	{
	PropertyDescriptor aDescriptor = null;
	try 	{
		try	{
			Method aGetMethod = null;
			try	{
				Class[] aGetMethodParameterTypes = new Class[0];
				aGetMethod = getBeanClass().getMethod("getCursorColor", aGetMethodParameterTypes);
				}
			catch (Throwable e)	{
				handleException(e);
				aGetMethod = findMethod(getBeanClass(), "getCursorColor", 0);
				}
			Method aSetMethod = null;
			try	{
				Class[] aSetMethodParameterTypes = new Class[] {java.awt.Color.class};
				aSetMethod = getBeanClass().getMethod("setCursorColor", aSetMethodParameterTypes);
				}
			catch (Throwable e)	{
				handleException(e);
				aSetMethod = findMethod(getBeanClass(), "setCursorColor", 1);
				}
			aDescriptor = new PropertyDescriptor("cursorColor", aGetMethod, aSetMethod);
			}
		catch (Throwable e){
				handleException(e);
				aDescriptor = new PropertyDescriptor("cursorColor", getBeanClass());
				}
		aDescriptor.setBound(true);
		aDescriptor.setPropertyEditorClass(Class.forName("com.ibm.uvm.abt.edit.ColorEditor"));
		aDescriptor.setShortDescription("chart cursor color");
		aDescriptor.setValue("preferred", new Boolean(true));
		}
	catch (Throwable e)	{
		handleException(e);
		}
	return aDescriptor;
	}
	/**
	 * Returns the first public method, inherited ones included, whose name and parameter count
	 * both match. Parameter types are not compared, so with overloads the choice follows the order
	 * getMethods returns. Returns null when nothing matches or reflection throws.
	 */
	public static Method findMethod(Class aClass, String methodName, int parameterCount)
	{
	try	{
		Method[] methods = aClass.getMethods();
		for (int index = 0; index < methods.length; ++index) {		
			Method method = methods[index];
			if ((method.getParameterTypes().length == parameterCount) && method.getName().equals(methodName)) {		
				return method;
				}
			}
		}
	catch (Throwable e)	{
		return null;
		}
	return null;
	}
	/**
	 * Passes the superclass's introspected info back so its properties are merged with these.
	 * Returns null if the bean descriptor is null or introspection of the superclass fails.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
	Class superClass;
	try {
		superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		}
	catch (Throwable e) {
		return null;
		}
	BeanInfo superBeanInfo = null;
	try {
		superBeanInfo = java.beans.Introspector.getBeanInfo(superClass);
		}
	catch (java.beans.IntrospectionException exception) {}
	if (superBeanInfo != null) {
		BeanInfo[] ret;
			ret = new BeanInfo[1];		
		ret[0] = superBeanInfo;
		return ret;
		}
	return null;
	}
	public static Class getBeanClass() { return Preferences.class; }
	public static String getBeanClassName() { return "janus.gui.chart.Preferences"; }
	public BeanDescriptor getBeanDescriptor() {
	BeanDescriptor aDescriptor = null;
	try 	{
		aDescriptor = new BeanDescriptor(Preferences.class);
		}
	catch (Throwable e)	{}
	return aDescriptor;
	}
	/**
	 * A non-null empty array states there are no event sets, whereas null would ask the
	 * Introspector to discover them itself; getMethodDescriptors does the same for methods.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
	try 	{
		EventSetDescriptor[] aDescriptorList = new EventSetDescriptor[0];
		return aDescriptorList;
		}
	catch (Throwable e)	{
		handleException(e);
		return null;
		}
	}
	public MethodDescriptor[] getMethodDescriptors() {
	try 	{
		MethodDescriptor[] aDescriptorList = new MethodDescriptor[0];
		return aDescriptorList;
		}
	catch (Throwable e)	{
		handleException(e);
		return null;
		}
	}
	/**
	 * Entries come from the two builders above, so either one is null when its builder fails at
	 * every step.
	 */
	public PropertyDescriptor[] getPropertyDescriptors() {
	try 	{
		PropertyDescriptor[] aDescriptorList = new PropertyDescriptor[] {chartColorPropertyDescriptor(),cursorColorPropertyDescriptor()};
		return aDescriptorList;
		}
	catch (Throwable e)	{
		handleException(e);
		return null;
		}
	}
	private void handleException(Throwable e) {}
	}
