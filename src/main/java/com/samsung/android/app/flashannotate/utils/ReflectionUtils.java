/*
 * Looks up classes, public fields and public methods by name at run time and calls them. Every
 * helper first resolves a Class, by name through Class.forName or from a target's runtime class,
 * and lets reflection exceptions pass to the caller. All method calls go through the private
 * invokeMethod, which builds a signature from the argument values and falls back to a looser scan
 * when that exact signature is not found.
 */
package com.samsung.android.app.flashannotate.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ReflectionUtils {

  @SuppressWarnings("unused")
  private final static String TAG = ReflectionUtils.class.getSimpleName();

  public static Class<?> getClassByName(String className) throws ClassNotFoundException {
    return Class.forName(className);
  }

  public static Object getClassObject(String className) throws
      ClassNotFoundException, NoSuchMethodException, InvocationTargetException,
      IllegalAccessException {
    Class<?> cls = getClassByName(className);
    // getMethod finds only a public getInstance with no parameters, and invoking it with a null
    // receiver works only when that method is static.
    Method method = cls.getMethod("getInstance");
    return method.invoke(null);
  }

  public static Object getStaticObjectField(String className, String field)
      throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
    Class<?> cls = getClassByName(className);
    return getStaticObjectField(cls, field);
  }

  public static Object getStaticObjectField(Class<?> cls, String field)
      throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException {
    // getField sees public fields only, inherited ones included; passing null to get reads the
    // field statically.
    Field fld = cls.getField(field);
    return fld.get(null);
  }

  public static Object getObjectField(Object target, String field)
      throws NoSuchFieldException, IllegalAccessException, IllegalArgumentException {
    Class<?> cls = target.getClass();
    Field fld = cls.getField(field);
    return fld.get(target);
  }

  public static Object createInstanceByClassName(String className)
      throws ClassNotFoundException, InstantiationException, IllegalAccessException {
    Class<?> cls = getClassByName(className);
    // newInstance needs an accessible no-argument constructor and rethrows whatever that
    // constructor throws.
    return cls.newInstance();
  }

  public static Object invokeMethod(Object target, String methodName, Object... args)
      throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
      IllegalArgumentException, InvocationTargetException {
    return invokeMethod(target, null, methodName, args);
  }

  public static Object invokeStaticMethod(String className, String methodName, Object... args)
      throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
      IllegalArgumentException, InvocationTargetException {
    return invokeMethod(null, className, methodName, args);
  }

  /**
   * When target is null, the method is found on className and invoked statically. Otherwise className
   * is ignored.
   */
  private static Object invokeMethod(Object target, String className, String methodName, Object... args)
      throws ClassNotFoundException, NoSuchMethodException, IllegalAccessException,
      IllegalArgumentException, InvocationTargetException {
    Class<?> cls;
    if(target == null) {
      cls = getClassByName(className);
    } else {
      cls = target.getClass();
    }
    // Boxed primitives map to their primitive types so the exact lookup matches methods declared
    // with int, long and so on; a null argument is typed as Object. For example, args (5, "a")
    // give the signature (int, String).
    Class<?>[] argsClass = new Class<?>[args.length];
    int i;
    for(i = 0; i < args.length; i++) {
      Object arg = args[i];
      if(arg instanceof Integer) {
        argsClass[i] = Integer.TYPE;
      } else if(arg instanceof Long) {
        argsClass[i] = Long.TYPE;
      } else if(arg instanceof Short) {
        argsClass[i] = Short.TYPE;
      } else if(arg instanceof Byte) {
        argsClass[i] = Byte.TYPE;
      } else if(arg instanceof Character) {
        argsClass[i] = Character.TYPE;
      } else if(arg instanceof Boolean) {
        argsClass[i] = Boolean.TYPE;
      } else if(arg instanceof Float) {
        argsClass[i] = Float.TYPE;
      } else if(arg instanceof Double) {
        argsClass[i] = Double.TYPE;
      } else {
        argsClass[i] = (arg == null) ? Object.class : arg.getClass();
      }
    }
    Method mtd = null;
    // When the exact signature fails, for example because a parameter is declared as a supertype
    // or as a boxed type, each public method with the same name and argument count is tried in
    // getMethods order and the first fit is used.
    try {
      mtd = cls.getMethod(methodName, argsClass);
    } catch(NoSuchMethodException e) {
      Method[] mtds = cls.getMethods();
      for(Method mt : mtds) {
        if(methodName.equals(mt.getName())) {
          Class<?>[] paramTypes = mt.getParameterTypes();
          if(paramTypes.length == args.length) {
            boolean doesBreak = false;
            for(i = 0; i < paramTypes.length; i++) {
              // Primitive parameters must equal the mapped type exactly, so an Integer argument
              // never matches a long parameter. Reference parameters accept any instance of their
              // type, and a null argument fits any of them. An Integer passed for a parameter
              // declared Integer fails the exact lookup above, which asked for int, and then
              // passes here through isInstance.
              if(paramTypes[i].isPrimitive()) {
                if(!paramTypes[i].getName().equals(argsClass[i].getName())) {
                  doesBreak = true;
                  break;
                }
              } else {
                if(args[i] != null) {
                  if(!paramTypes[i].isInstance(args[i])) {
                    doesBreak = true;
                    break;
                  }
                }
              }
            }
            if(!doesBreak) {
              mtd = mt;
              break;
            }
          }
        }
      }
    }
    if(mtd == null) {
      throw new NoSuchMethodException("Could not find " + cls.getName() + "." + methodName + "() method");
    }
    return mtd.invoke(target, args);
  }
}
