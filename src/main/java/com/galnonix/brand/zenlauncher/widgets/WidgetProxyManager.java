/*
 * Loads a view-providing class from another package by reflection and serves its view through a
 * lazily created singleton. initialize runs three steps in order and stops at the first that
 * fails. It obtains a context for the package, loads the class through that context's class loader
 * and looks up its Context constructor and its no-argument lifecycle and getView methods, then
 * constructs the instance. getView invokes the looked-up method on that instance. Errors are
 * printed and reported as false or null. getView needs a successful initialize first, because
 * before that getViewMethod is null.
 */
package com.galnonix.brand.zenlauncher.widgets;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WidgetProxyManager implements IWidgetProxy {
	/**
	 * Created on the first getInstance call; the second null check inside the lock stops two
	 * racing threads from each creating one.
	 */
	private static WidgetProxyManager instance = null;
	
	/**
	 * This field and those below are filled by initialize, and each later call overwrites them.
	 */
	private Context context;
	private Class<?> proxyClass;
	private Object proxyInstance;
	private Constructor<?> proxyConstructor;
	private Method getViewMethod;
	private Method onCreateMethod;
	private Method onDestroyMethod;
	private Method onResumeMethod;
	private Method onPauseMethod;
	
	public static WidgetProxyManager getInstance() {
		if(instance==null) {
			synchronized (WidgetProxyManager.class){
				if(instance==null)
					instance = new WidgetProxyManager();		
			}
		}
		return instance;
	}

	/**
	 * The given context is reused for this app's own package. Otherwise a context of the other
	 * package is built with its code included, so its class loader can see the proxy class.
	 * Returns false if that package is not installed or not signed with this app's certificate.
	 */
	private boolean setPackageContext(Context context, String packageName) {
		boolean result = true;		
		if(context.getPackageName().equals(packageName)) {
			this.context = context;
		}else if(context.getPackageManager().checkSignatures(context.getPackageName(), packageName) != PackageManager.SIGNATURE_MATCH) {
			result = false;
		}else {
			try {
				this.context = context.createPackageContext(packageName, Context.CONTEXT_IGNORE_SECURITY | Context.CONTEXT_INCLUDE_CODE );
			} catch (PackageManager.NameNotFoundException exception) {
				result = false;
				exception.printStackTrace();
			}
		}
		return result;
	}
	
	private boolean loadProxyClass(String className) {
		boolean result = true;
		try {
			// Passing true runs the class's static initializers as soon as it loads.
			proxyClass = Class.forName(className, true, this.context.getClassLoader());
			
			// getDeclared lookups find only members declared on that class itself, not inherited
			// ones. Each method must take no parameters, and any missing one fails the whole load.
			proxyConstructor = proxyClass.getDeclaredConstructor(Context.class);
			onCreateMethod = proxyClass.getDeclaredMethod("onCreate");
			onDestroyMethod = proxyClass.getDeclaredMethod("onDestroy");
			onResumeMethod = proxyClass.getDeclaredMethod("onResume");
			onPauseMethod = proxyClass.getDeclaredMethod("onPause");
			getViewMethod = proxyClass.getDeclaredMethod("getView");
		} catch (ClassNotFoundException exception) {
			result = false;
			exception.printStackTrace();
		} catch (SecurityException exception) {
			result = false;
			exception.printStackTrace();
		} catch (NoSuchMethodException exception) {
			result = false;
			exception.printStackTrace();
		}
		
		return result;
	}

	private boolean createProxyInstance() {
		boolean result = true;
		
		try {
			// The constructor receives the package context, not the caller's. An exception thrown
			// inside the constructor arrives wrapped as InvocationTargetException.
			proxyInstance = proxyConstructor.newInstance(this.context);
		} catch (IllegalArgumentException exception) {
			exception.printStackTrace();
			result = false;
		} catch (InstantiationException exception) {
			exception.printStackTrace();
			result = false;
		} catch (IllegalAccessException exception) {
			exception.printStackTrace();
			result = false;
		} catch (InvocationTargetException exception) {
			exception.printStackTrace();
			result = false;
		}
		
		return result;
	}
	
	public boolean initialize(Context appContext, String packageName, String className) {
		boolean result = false;
		
		// The steps short-circuit in order: a signature mismatch, for example, returns false
		// before any class loading. Fields set by an earlier call keep their values when a later
		// step fails.
		result = appContext!=null 
		         && packageName!=null && className!=null
		         && setPackageContext(appContext, packageName)
		         && loadProxyClass(className)
		         && createProxyInstance();
		
		return result;		
	}
	
	public View getView() {
		View view = null;
		try {
			// The method is invoked with no arguments, and its result is cast to View.
			view = (View) getViewMethod.invoke(proxyInstance);
		} catch (IllegalArgumentException exception) {
			exception.printStackTrace();
			view = null;			
		} catch (IllegalAccessException exception) {
			exception.printStackTrace();
			view = null;
		} catch (InvocationTargetException exception) {
			exception.printStackTrace();
			view = null;
		}
		
		return view;
	}
}
