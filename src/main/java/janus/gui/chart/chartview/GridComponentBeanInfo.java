/*
 * Builds JavaBeans metadata for GridComponent: five property descriptors, empty event and method
 * lists, and the superclass's BeanInfo as additional info. Each property builder first looks up
 * its getter and setter by exact signature on getBeanClass(). If that fails, it falls back to
 * findMethod, which matches by name and parameter count. If building the descriptor still throws,
 * it retries with the name-based PropertyDescriptor constructor. Every failure goes to
 * handleException, which does nothing, so a builder may return null and getPropertyDescriptors
 * would then hold a null entry.
 */
package janus.gui.chart.chartview;

import java.awt.ComponentOrientation;
import java.beans.BeanDescriptor;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.MethodDescriptor;
import java.beans.PropertyDescriptor;
import java.beans.SimpleBeanInfo;
import java.lang.reflect.Method;

public class GridComponentBeanInfo extends SimpleBeanInfo {
	
	//------------------------------------------------------ Properties
	public PropertyDescriptor cellSizePropertyDescriptor() {
		// Stays null when both descriptor constructions throw, because the outer catch swallows
		// the error and the method returns whatever was assigned.
		PropertyDescriptor aDescriptor = null;
		try {
			try{
				Method aGetMethod = null;
				try{
					Class[] aGetMethodParameterTypes = new Class[0];
					// getMethod sees only public methods, inherited ones included, and needs the
					// exact parameter types, so a renamed or retyped accessor drops to the
					// fallback below.
					aGetMethod = getBeanClass().getMethod("getCellSize", aGetMethodParameterTypes);
				}catch(Throwable exception){
					handleException(exception);
					// Fallback by name and arity only, so with no such public method aGetMethod
					// stays null.
					aGetMethod = findMethod(getBeanClass(),"getCellSize",0);
				}
				Method aSetMethod = null;
				try{
					Class[] aSetMethodParameterTypes ={java.awt.Dimension.class};
					aSetMethod = getBeanClass().getMethod("setCellSize", aSetMethodParameterTypes);
				}catch(Throwable exception){
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setCellSize",1);
				}
				// If this throws, for example because getter and setter types disagree, the catch
				// below lets PropertyDescriptor derive isCellSize/getCellSize and setCellSize from
				// the property name instead.
				aDescriptor = new PropertyDescriptor("cellSize", aGetMethod, aSetMethod);
			}catch(Throwable exception){
				handleException(exception);
				aDescriptor = new PropertyDescriptor("cellSize", getBeanClass());
			}
			// Declares to builder tools that changing this property fires PropertyChangeEvents.
			aDescriptor.setBound(true);
			aDescriptor.setShortDescription("this grid component cell dimension");
			// Stored as a named attribute in the descriptor's value table, separate from the flag
			// that setPreferred sets.
			aDescriptor.setValue("preferred", new Boolean(true));
		}catch(Throwable exception){
			handleException(exception);
		}
		return aDescriptor;
	}
	
	public PropertyDescriptor componentAreaPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try{
				Method aGetMethod = null;
				try{
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getComponentArea", aGetMethodParameterTypes);
				}catch(Throwable exception){
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getComponentArea",0);
				}
				Method aSetMethod = null;
				try{
					// An overload of setComponentArea taking another single parameter type is
					// reachable only through the name-and-arity fallback.
					Class[] aSetMethodParameterTypes ={java.awt.Rectangle.class};
					aSetMethod = getBeanClass().getMethod("setComponentArea", aSetMethodParameterTypes);
				}catch(Throwable exception){
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setComponentArea",1);
				}
				aDescriptor = new PropertyDescriptor("componentArea", aGetMethod, aSetMethod);
			}catch(Throwable exception){
				handleException(exception);
				aDescriptor = new PropertyDescriptor("componentArea", getBeanClass());
			}
			aDescriptor.setBound(true);
			aDescriptor.setShortDescription("this component area in the grid coordinate system");
			aDescriptor.setValue("preferred", new Boolean(true));
		}catch(Throwable exception){
			handleException(exception);
		}
		return aDescriptor;
	}
	
	public PropertyDescriptor componentOrientationPropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try{
				Method aGetMethod = null;
				try{
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getComponentOrientation", aGetMethodParameterTypes);
				}catch(Throwable exception){
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getComponentOrientation",0);
				}
				Method aSetMethod = null;
				try{
					Class[] aSetMethodParameterTypes ={ComponentOrientation.class};
					aSetMethod = getBeanClass().getMethod("setComponentOrientation", aSetMethodParameterTypes);
				}catch(Throwable exception){
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setComponentOrientation",1);
				}
				aDescriptor = new PropertyDescriptor("componentOrientation", aGetMethod, aSetMethod);
			}catch(Throwable exception){
				handleException(exception);
				aDescriptor = new PropertyDescriptor("componentOrientation", getBeanClass());
			}
			// Triples of display name, value and Java initializer text, the form Swing-style
			// property editors read for enumerated choices; unlike the other four properties, this
			// one is neither marked bound nor given the preferred attribute.
			aDescriptor.setValue("enumerationValues", new Object[] {
			"UNKNOWN", ComponentOrientation.UNKNOWN, "java.awt.ComponentOrientation.UNKNOWN",
			"LEFT_TO_RIGHT", ComponentOrientation.LEFT_TO_RIGHT, "java.awt.ComponentOrientation.LEFT_TO_RIGHT",
			"RIGHT_TO_LEFT", ComponentOrientation.RIGHT_TO_LEFT, "java.awt.ComponentOrientation.RIGHT_TO_LEFT"});
		}catch(Throwable exception){
			handleException(exception);
		}
		return aDescriptor;
	}
	
	public PropertyDescriptor coordLinesVisiblePropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try{
				Method aGetMethod = null;
				try{
					Class[] aGetMethodParameterTypes = new Class[0];
					// The getter is named with get rather than is even though the setter takes a
					// boolean.
					aGetMethod = getBeanClass().getMethod("getCoordLinesVisible", aGetMethodParameterTypes);
				}catch(Throwable exception){
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getCoordLinesVisible",0);
				}
				Method aSetMethod = null;
				try{
					Class[] aSetMethodParameterTypes ={boolean.class };
					aSetMethod = getBeanClass().getMethod("setCoordLinesVisible", aSetMethodParameterTypes);
				}catch(Throwable exception){
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setCoordLinesVisible",1);
				}
				aDescriptor = new PropertyDescriptor("coordLinesVisible", aGetMethod, aSetMethod);
			}catch(Throwable exception){
				handleException(exception);
				aDescriptor = new PropertyDescriptor("coordLinesVisible", getBeanClass());
			}
			aDescriptor.setBound(true);
			// Tools show this singular label, while the property name and accessors keep the
			// plural coordLinesVisible.
			aDescriptor.setDisplayName("coordLineVisible");
			aDescriptor.setShortDescription("display or not coordinate axis parallel lines");
			aDescriptor.setValue("preferred", new Boolean(true));
		}catch(Throwable exception){
			handleException(exception);
		}
		return aDescriptor;
	}
	
	public PropertyDescriptor coordVisiblePropertyDescriptor() {
		PropertyDescriptor aDescriptor = null;
		try {
			try{
				Method aGetMethod = null;
				try{
					Class[] aGetMethodParameterTypes = new Class[0];
					aGetMethod = getBeanClass().getMethod("getCoordVisible", aGetMethodParameterTypes);
				}catch(Throwable exception){
					handleException(exception);
					aGetMethod = findMethod(getBeanClass(),"getCoordVisible",0);
				}
				Method aSetMethod = null;
				try{
					Class[] aSetMethodParameterTypes ={boolean.class };
					aSetMethod = getBeanClass().getMethod("setCoordVisible", aSetMethodParameterTypes);
				}catch(Throwable exception){
					handleException(exception);
					aSetMethod = findMethod(getBeanClass(),"setCoordVisible",1);
				}
				aDescriptor = new PropertyDescriptor("coordVisible", aGetMethod, aSetMethod);
			}catch(Throwable exception){
				handleException(exception);
				aDescriptor = new PropertyDescriptor("coordVisible", getBeanClass());
			}
			aDescriptor.setBound(true);
			aDescriptor.setShortDescription("display coordinates in the scrollPane headers");
			aDescriptor.setValue("preferred", new Boolean(true));
		}catch(Throwable exception){
			handleException(exception);
		}
		return aDescriptor;
	}
	
	//------------------------------------------------------ Helpers
	public static Method findMethod(Class aClass, String methodName, int parameterCount){
		// Returns the first public method in getMethods order whose name and parameter count
		// match, or null when none does or reflection throws; for example, a name of setCellSize
		// with count 1 accepts any one-argument overload.
		try{
			Method[] methods = aClass.getMethods();
			for(int index = 0; index < methods.length; index++){
				Method method = methods[index];
				if(method.getParameterTypes().length == parameterCount && method.getName().equals(methodName))
					return method;
			}
			return null;
		}catch(Throwable exception){
			return null;
		}
	}
	/**
	 * Lets the Introspector merge in the superclass's properties and events alongside the ones
	 * declared here, or returns null when that info cannot be obtained.
	 */
	public BeanInfo[] getAdditionalBeanInfo() {
		BeanInfo [] ret;
		BeanInfo superBeanInfo;
		Class superClass;
		superBeanInfo = null;
		try {
			// Catching Throwable also covers a null bean descriptor or a null superclass, and both
			// give null.
			superClass = getBeanDescriptor().getBeanClass().getSuperclass();
		} catch (Throwable e) {
			return null;
		}
		try {
			// An IntrospectionException leaves superBeanInfo null, so the method returns null
			// below.
			superBeanInfo = Introspector.getBeanInfo(superClass);
		} catch (IntrospectionException ie) {
		}
		if (superBeanInfo!=null) {
			ret = new BeanInfo[1];
			ret[0] = superBeanInfo;
			return ret;
		} else {
			return null;
		}
	}
	/**
	 * Static so the property builders can call it directly; getBeanClassName repeats the same
	 * class as text, so a rename must update both.
	 */
	public static Class getBeanClass() {
		return GridComponent.class;
	}
	public static String getBeanClassName() {
		return "janus.gui.chart.chartview.GridComponent";
	}
	public BeanDescriptor getBeanDescriptor() {
		BeanDescriptor aDescriptor = null;
		try {
			aDescriptor = new BeanDescriptor(GridComponent.class);
		}catch(Throwable exception){
		}
		return aDescriptor;
	}
	/**
	 * An empty array, unlike null, tells the Introspector that no event sets are declared by this
	 * class, so none are found automatically from GridComponent itself.
	 */
	public EventSetDescriptor[] getEventSetDescriptors() {
		try{
			EventSetDescriptor[] aDescriptorList = {
				};
			return aDescriptorList;
		}catch(Throwable exception){
			handleException(exception);
			return null;
		}
	}
	public MethodDescriptor[] getMethodDescriptors() {
		try{
			MethodDescriptor[] aDescriptorList = {
				};
			return aDescriptorList;
		}catch(Throwable exception){
			handleException(exception);
			return null;
		}
	}
	public PropertyDescriptor[] getPropertyDescriptors() {
		try{
			// Each call runs all five builders again, so every invocation yields new descriptor
			// objects.
			PropertyDescriptor[] aDescriptorList = {
				cellSizePropertyDescriptor(), componentAreaPropertyDescriptor(), componentOrientationPropertyDescriptor(), coordLinesVisiblePropertyDescriptor(), coordVisiblePropertyDescriptor(),
				};
			return aDescriptorList;
		}catch(Throwable exception){
			handleException(exception);
			return null;
		}
	}
	/**
	 * A no-op, so every exception passed here from the builders and lookups is discarded without
	 * trace.
	 */
	private void handleException(Throwable exception) {
		/* Exceptions during introspection are silently ignored */
	}
	
}
