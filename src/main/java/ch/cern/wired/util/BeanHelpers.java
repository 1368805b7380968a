/*
 * Reflective helpers built on java.beans.Introspector. Callers name a property or event set as a
 * string; the helpers find the matching descriptor in the target's BeanInfo and invoke its read,
 * write or add-listener method. getAllEventSetDescriptors gathers event sets from a BeanInfo and,
 * recursively, from its additional BeanInfo objects, and getFrame walks the AWT parent chain. No
 * state is kept between calls, so each call introspects the class again. Introspection, access and
 * invocation failures inside the string-based helpers are printed and end the VM with status 1
 * instead of being thrown.
 */
package ch.cern.wired.util;

import ch.cern.wired.application.Wired;

import java.awt.Component;
import java.awt.Frame;
import java.beans.BeanInfo;
import java.beans.EventSetDescriptor;
import java.beans.IntrospectionException;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Enumeration;

public class BeanHelpers
{
  public static final String cvsId=
    "$Id: BeanHelpers.java,v 1.13 2000/02/14 11:33:35 jdoe Exp $";

  
  /**
   * Returns the descriptors collected by internalGetAllEventSetDescriptor, copied into a new array
   * in the order they were collected. An IntrospectionException from getBeanInfo is passed on to
   * the caller here instead of ending the VM.
   */
  public static EventSetDescriptor[]
                        getAllEventSetDescriptors(Class beanclass)
                                             throws IntrospectionException
  {
    NoRepetitionVector                    resultvector=
      internalGetAllEventSetDescriptor(Introspector.getBeanInfo(beanclass));
    EventSetDescriptor[]                  result=
      new EventSetDescriptor[resultvector.size()];
    
    resultvector.copyInto(result);
    return result;
  }


  /**
   * Walks the parent chain starting at component itself, so a Frame argument is returned as it is.
   * A component in no Frame is logged and ends the VM with status 1.
   */
  public static Frame                     getFrame(Component component) 
  {
    Component                             parent;
    
    // The loop stops at the first Frame or when getParent returns null, so afterwards parent is
    // either a Frame or null.
    for(parent=component;parent!=null && !(parent instanceof Frame);parent=parent.getParent());
    
    if(parent instanceof Frame)
    {
      return (Frame) parent;
    }
    else
    {
      Wired.util.debug("ch.cern.wired.utils.BeanHelpers.getFrame couldn't find Frame!");
      Wired.util.debug(component.toString());   
      System.exit(1);   
    }
    
    // System.exit does not return in a normal run, but Java still requires a return statement
    // after the else branch.
    return null;
  }

  
  /**
   * Returns the value of the named property, or null when no readable property has that name.
   * Introspection, access or invocation errors print the stack trace and end the whole VM with
   * status 1.
   */
  public static Object                    getProperty(Object target,
                                                      String property)
  {
    try
    {
      Wired.util.debug("Use of dynamic class: "+target.getClass());
      BeanInfo                            beaninfo=
        Introspector.getBeanInfo(target.getClass());
      PropertyDescriptor[]                propertydescriptors=
        beaninfo.getPropertyDescriptors();
      int                                 index, foundindex=-1;

      // This is a linear search by exact, case-sensitive name, and the first descriptor that
      // matches is used.
      for(index=0;index<propertydescriptors.length;index++)
      {
        if(propertydescriptors[index].
           getName().equals(property))
        {
          foundindex=index;
          break;
        }
      }
      // A name that matches a write-only property falls through to return null, just as an unknown
      // name does.
      if(foundindex!=-1 && propertydescriptors[foundindex].getReadMethod()!=null)
      {
        Method                            readMethod=
          propertydescriptors[foundindex].getReadMethod();
        
        // invoke gets no arguments, which matches a getter's empty parameter list, and a primitive
        // result comes back boxed.
        return readMethod.invoke(target);
      }
    }
    catch(IntrospectionException ie)
    {
      ie.printStackTrace();
      System.exit(1);
    }
    catch(IllegalAccessException iae)
    {
      iae.printStackTrace();
      System.exit(1);
    }
    catch(InvocationTargetException ite)
    {
      ite.printStackTrace();
      // Besides the wrapper's stack trace, the exception thrown by the getter itself is logged.
      Wired.util.debug(ite.getTargetException().toString());
      System.exit(1);
    }
        
    return null;
  }


  /**
   * Collects bi's own event set descriptors first, then those of each additional BeanInfo, depth
   * first and in array order, passing every one through addIfNewElement on the result. A null
   * additional BeanInfo array ends the walk at that level.
   */
  private static NoRepetitionVector
                        internalGetAllEventSetDescriptor(BeanInfo bi)
  {
    NoRepetitionVector                    result=new NoRepetitionVector();
    EventSetDescriptor[]                  eventdesc=bi.getEventSetDescriptors();
    int                                   i;

    for(i=0;i<eventdesc.length;i++)
    {
      result.addIfNewElement(eventdesc[i]);
    }
    
    {
      BeanInfo[]                          additionalbi=bi.getAdditionalBeanInfo();

      if(additionalbi!=null)
      {
        for(i=0;i<additionalbi.length;i++)
        {
          NoRepetitionVector              eventset=
            internalGetAllEventSetDescriptor(additionalbi[i]);
          Enumeration                     events=eventset.elements();
          
          while(events.hasMoreElements())
          {
            result.addIfNewElement(events.nextElement());
          }
        }
        return result;
      }
    }
    
    return result;
  }


  /**
   * Attaches listener to the event set named eventname by invoking that set's add-listener method
   * on target. An unknown name does nothing. A listener whose type does not fit the method's
   * parameter makes invoke throw IllegalArgumentException, which is not caught here, while
   * reflection failures print the stack trace and end the VM with status 1.
   */
  public static void                      registerForEvent(Object target,
                                                           String eventname,
                                                           Object listener)
  {
    try
    {
      BeanInfo                            beaninfo=
        Introspector.getBeanInfo(target.getClass());
      EventSetDescriptor[]                eventsetdescriptors=
        beaninfo.getEventSetDescriptors();
      int                                 index, foundindex=-1;

      for(index=0;index<eventsetdescriptors.length;index++)
      {
        if(eventsetdescriptors[index].getName().equals(eventname))
        {
          foundindex=index;
          break;
        }
      }
      if(foundindex!=-1)
      {
        Method                            addMethod=
          eventsetdescriptors[foundindex].getAddListenerMethod();
        Object[]                          parameters={listener};

        addMethod.invoke(target, parameters);
      }
    }
    catch(IntrospectionException ie)
    {
      ie.printStackTrace();
      System.exit(1);
    }
    catch(IllegalAccessException iae)
    {
      iae.printStackTrace();
      System.exit(1);
    }
    catch(InvocationTargetException ite)
    {
      ite.printStackTrace();
      System.exit(1);
    }
  }


  /**
   * An unknown or read-only property name does nothing. If propertyvalue does not fit the write
   * method's parameter type, invoke throws IllegalArgumentException, which is not caught here and
   * reaches the caller.
   */
  public static void                      setProperty(Object target,
                                                      String propertyname,
                                                      Object propertyvalue)
  {
    try
    {
      BeanInfo                            beaninfo=
        Introspector.getBeanInfo(target.getClass());
      PropertyDescriptor[]                propertydescriptors=
        beaninfo.getPropertyDescriptors();
      int                                 index, foundindex=-1;

      for(index=0;index<propertydescriptors.length;index++)
      {
        if(propertydescriptors[index].getName().equals(propertyname))
        {
          foundindex=index;
          break;
        }
      }
      if(foundindex!=-1 && propertydescriptors[foundindex].getWriteMethod()!=null)
      {
        Method                            writeMethod=
          propertydescriptors[foundindex].getWriteMethod();
        Object[]                          parameters={propertyvalue};
        
        writeMethod.invoke(target, parameters);
      }
    }
    catch(IntrospectionException ie)
    {
      ie.printStackTrace();
      System.exit(1);
    }
    catch(IllegalAccessException iae)
    {
      iae.printStackTrace();
      System.exit(1);
    }
    catch(InvocationTargetException ite)
    {
      ite.printStackTrace();
      Wired.util.debug(ite.getTargetException().toString());
      System.exit(1);
    }
  }
}
