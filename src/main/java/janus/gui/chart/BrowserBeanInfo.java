/*
 * Describes the Browser bean to java.beans introspection: two properties, one event set and two
 * methods are published through the get*Descriptors arrays, and each entry is built by its own
 * descriptor method. Every builder first resolves methods by exact signature, then falls back to
 * findMethod's name-and-arity scan, then to a simpler descriptor constructor. Because
 * handleException does nothing, any failure left after that makes the builder return null.
 * getAdditionalBeanInfo hands the superclass's introspected info to the Introspector so inherited
 * features are merged in.
 */
package janus.gui.chart;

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

public class BrowserBeanInfo extends SimpleBeanInfo {
	/**
	 * Builds a read-write, bound descriptor for baseDialogVisible from getBaseDialogVisible() and
	 * setBaseDialogVisible(boolean) on Browser.
	 */
	public PropertyDescriptor baseDialogVisiblePropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getBaseDialogVisible", aGetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					// The exact lookup failed, so accept any public zero-argument method with this
					// name; the result may be null if no such method exists.
					aGetMethod = findMethod(getBeanClass(), "getBaseDialogVisible", 0);
				}
				Method aSetMethod = null;
				try {
					Class[] aSetMethodParameterTypes = {boolean.class};
					aSetMethod = getBeanClass().getMethod("setBaseDialogVisible", aSetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(), "setBaseDialogVisible", 1);
				}
				// If the getter and setter types disagree, the constructor throws
				// IntrospectionException, which the catch below handles.
				aDescriptor = new PropertyDescriptor("baseDialogVisible", aGetMethod, aSetMethod);
			} catch(Throwable exception) {
				handleException(exception);
				// The fallback lets the JavaBeans naming convention find the accessors on Browser
				// itself, trying the is/get prefixes for reading and set for writing.
				aDescriptor = new PropertyDescriptor("baseDialogVisible", getBeanClass());
			}
			// The descriptor is null here only if both constructors failed; the resulting
			// NullPointerException is swallowed by the outer catch and null is returned.
			aDescriptor.setBound(true);
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	/**
	 * Declares the "browser" event set with BrowserListener as its listener type and the single
	 * click method described by the descriptor builder below.
	 */
	public EventSetDescriptor browserEventSetDescriptor() {
		EventSetDescriptor aDescriptor = null;
		try {
			try {
				MethodDescriptor[] eventMethodDescriptors = new MethodDescriptor[1];
				eventMethodDescriptors[0] = browsernucleusMapTreeMouse_mouseClicked_javautilEventObjectMethodEventDescriptor();
				Method anAddMethod = null;
				Method aRemoveMethod = null;
				aDescriptor = new EventSetDescriptor("browser", BrowserListener.class, eventMethodDescriptors, anAddMethod, aRemoveMethod);
			} catch(Throwable exception) {
				handleException(exception);
				String[] eventMethodNames = new String[1];
				eventMethodNames[0] = "nucleusMapTreeMouse_mouseClicked";
				// The fallback resolves the listener method by name on BrowserListener instead of
				// using a prebuilt MethodDescriptor.
				aDescriptor = new EventSetDescriptor(getBeanClass(), "browser", BrowserListener.class, eventMethodNames, null, null);
			}
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	/**
	 * Describes BrowserListener.nucleusMapTreeMouse_mouseClicked(EventObject) and labels its one
	 * parameter newEvent for builder tools.
	 */
	public MethodDescriptor browsernucleusMapTreeMouse_mouseClicked_javautilEventObjectMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[1];
				aParameterTypes[0] = java.util.EventObject.class;
				aMethod = BrowserListener.class.getMethod("nucleusMapTreeMouse_mouseClicked", aParameterTypes);
			} catch(Throwable exception) {
				handleException(exception);
				aMethod = findMethod(BrowserListener.class, "nucleusMapTreeMouse_mouseClicked", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor1;
				// If attaching the parameter metadata fails, the catch falls back to a descriptor
				// without it; the display name is set either way.
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("nucleusMapTreeMouse_mouseClicked(java.awt.event.MouseEvent)");
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	/**
	 * Describes Browser's public no-argument exit method, using the same fallback chain as the
	 * other method builders.
	 */
	public MethodDescriptor exitMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[0];
				aMethod = getBeanClass().getMethod("exit", aParameterTypes);
			} catch(Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "exit", 0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	/**
	 * Scans the public methods, inherited ones included, and returns the first whose parameter
	 * count and name both match, or null. When overloads share the same arity, which one matches
	 * depends on the unspecified order of getMethods. For example, ("main", 1) on Browser matches
	 * main(String[]). Any reflection failure is swallowed and also yields null.
	 */
	public static Method findMethod(Class aClass, String methodName, int parameterCount) {
		try {
			Method[] methods = aClass.getMethods();
			for(int index = 0; index < methods.length; index++) {
				Method method = methods[index];
				if(method.getParameterTypes().length == parameterCount && method.getName().equals(methodName))
					return method;
			}
		} catch(Throwable exception) {
		}
		return null;
	}
	/**
	 * Returns a one-element array holding the superclass's BeanInfo so the Introspector merges in
	 * inherited properties, events and methods. It returns null if the bean class cannot be
	 * reached or the superclass cannot be introspected.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		BeanInfo superBeanInfo = null;
		Class superClass;
		try {
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch(Throwable exception) {
			return null;
		}
		try {
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch(IntrospectionException ie) {
		}
		if(superBeanInfo != null) {
			BeanInfo ret[] = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		}
		return null;
	}
	/**
	 * The class against which every reflective lookup in the builders is made.
	 */
	public static Class getBeanClass() {
		return Browser.class;
	}
	public static String getBeanClassName() {
		return "janus.gui.chart.Browser";
	}
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor aDescriptor = null;
		try {
			aDescriptor = new BeanDescriptor(Browser.class);
		} catch(Throwable exception) {
		}
		return aDescriptor;
	}
	/**
	 * The array may hold a null entry when a builder swallowed its own failure; this catch seldom
	 * fires because the builders already catch everything.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try {
			EventSetDescriptor[] aDescriptorList = {browserEventSetDescriptor()};
			return aDescriptorList;
		} catch(Throwable exception) {
			handleException(exception);
			return null;
		}
	}
	public MethodDescriptor[] getMethodDescriptors() {
		try {
			MethodDescriptor[] aDescriptorList = {exitMethodDescriptor(), main_javalangString__MethodDescriptor()};
			return aDescriptorList;
		} catch(Throwable exception) {
			handleException(exception);
			return null;
		}
	}
	public PropertyDescriptor[] getPropertyDescriptors() {
		try {
			// preferences ends up read-only, because its descriptor is built without a setter.
			PropertyDescriptor[] aDescriptorList = {baseDialogVisiblePropertyDescriptor(), preferencesPropertyDescriptor()};
			return aDescriptorList;
		} catch(Throwable exception) {
			handleException(exception);
			return null;
		}
	}
	/**
	 * Empty, so every caught failure is ignored and callers only ever see null descriptors.
	 */
	private void handleException(Throwable exception) {
	}
	/**
	 * Describes Browser's public no-argument loadDatabase method, using the same
	 * exact-then-by-arity lookup.
	 */
	public MethodDescriptor loadDatabaseMethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[0];
				aMethod = getBeanClass().getMethod("loadDatabase", aParameterTypes);
			} catch(Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "loadDatabase", 0);
			}
			try {
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[0];
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	/**
	 * Describes Browser's main(String[]) and labels its single parameter args.
	 */
	public MethodDescriptor main_javalangString__MethodDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[1];
				aParameterTypes[0] = String[].class;
				aMethod = getBeanClass().getMethod("main", aParameterTypes);
			} catch(Throwable exception) {
				handleException(exception);
				aMethod = findMethod(getBeanClass(), "main", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("args");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor1;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	/**
	 * Builds the same descriptor as the click-method builder above, resolving the listener method
	 * with an EventObject parameter and showing it under a MouseEvent display name.
	 */
	public MethodDescriptor nucleusMapTreeMouse_mouseClicked_javaawteventMouseEventMethodEventDescriptor() {
		MethodDescriptor aDescriptor = null;
		try {
			Method aMethod = null;
			try {
				Class[] aParameterTypes = new Class[1];
				aParameterTypes[0] = java.util.EventObject.class;
				aMethod = BrowserListener.class.getMethod("nucleusMapTreeMouse_mouseClicked", aParameterTypes);
			} catch(Throwable exception) {
				handleException(exception);
				aMethod = findMethod(BrowserListener.class, "nucleusMapTreeMouse_mouseClicked", 1);
			}
			try {
				ParameterDescriptor aParameterDescriptor1 = new ParameterDescriptor();
				aParameterDescriptor1.setName("arg1");
				aParameterDescriptor1.setDisplayName("newEvent");
				ParameterDescriptor[] aParameterDescriptors = new ParameterDescriptor[1];
				aParameterDescriptors[0] = aParameterDescriptor1;
				aDescriptor = new MethodDescriptor(aMethod, aParameterDescriptors);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new MethodDescriptor(aMethod);
			}
			aDescriptor.setDisplayName("nucleusMapTreeMouse_mouseClicked(java.awt.event.MouseEvent)");
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
	public PropertyDescriptor preferencesPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try {
				Method aGetMethod = null;
				try {
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getPreferences", aGetMethodParameterTypes);
				} catch(Throwable exception) {
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(), "getPreferences", 0);
				}
				Method aSetMethod = null;
				// A null setter makes the property read-only, and since setBound is never called,
				// the property is not declared bound.
				aDescriptor = new PropertyDescriptor("preferences", aGetMethod, aSetMethod);
			} catch(Throwable exception) {
				handleException(exception);
				aDescriptor = new PropertyDescriptor("preferences", getBeanClass());
			}
		} catch(Throwable exception) {
			handleException(exception);
		}
		return aDescriptor;
	}
}
