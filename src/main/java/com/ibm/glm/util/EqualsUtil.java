package com.ibm.glm.util;

import java.lang.reflect.Method;
import java.util.Collection;

/**
 * Utility class for comparing two objects that will handle cases where one
 * or more of the objects has a null reference.  Useful for creating equals
 * methods in Data objects and Unit Tests.
 */
public class EqualsUtil {

  public final static long serialVersionUID = 1L;

  /**
   * Checks whether two references are either both null or both non-null.
   * @param object1 First object
   * @param object2 Second object
   * @return true if object1  and object2 are both null or both non-null references
   */
  public static boolean nullEquals(Object object1, Object object2) {
    return (object1 == null) ^ (object2 == null) ? false : true;
  }
  /**
   * This method will return true if both objects are null or both objects
   * are non-null and object1.equals(object2) ==true
   *
   * @param object1 First object
   * @param object2 Second object
   * @return true if objects are equal otherwise false
   */
  public static boolean equals(Object object1, Object object2) {
    return EqualsUtil.nullEquals(object1,object2) && (object1 == null || object1.equals(object2));
  }

  public static boolean equals(int int1, int int2) {
    return int1 == int2;
  }

  public static boolean equals(long long1, long long2) {
    return long1 == long2;
  }

  public static boolean equals(double double1, double double2) {
    return double1 == double2;
  }

  public static boolean equals(float float1, float float2) {
    return float1 == float2;
  }

  public static boolean equals(boolean bool1, boolean bool2) {
    return bool1 == bool2;
  }


  /**
   * Tests for equality of two byte arrays.  Returns true if both arrays are
   * null, or both arrays have equal components at each position.
   * @param array1 First array
   * @param array2 Second Array
   * @return true if arrays byte[] are both null or have equivalent elements
   */
  public static boolean equals(byte[] array1, byte[] array2 ){
    boolean equals = nullEquals(array1, array2);
    if ( equals && (array1 != null) ) {
      equals = array1.length == array2.length;
      if ( equals ) {
        for ( int i = 0; i < array1.length; i++ ) {
          if (array1[i] != array2[i] ) {
            equals = false;
            break;
          }
        }
      }
    }
    return equals;
  }

  /**
   * Tests for equality of two char arrays.  Returns true if both arrays are
   * null, or both arrays have equal components at each position.
   * @param array1 First array
   * @param array2 Second Array
   * @return true if arrays char[] are both null or have equivalent elements
   */
  public static boolean equals(char[] array1, char[] array2 ){
    boolean equals = nullEquals(array1, array2);
    if ( equals && (array1 != null) ) {
      equals = array1.length == array2.length;
      if ( equals ) {
        for ( int i = 0; i < array1.length; i++ ) {
          if (array1[i] != array2[i] ) {
            equals = false;
            break;
          }
        }
      }
    }
    return equals;
  }

  /**
   * Tests for equality of two int arrays.  Returns true if both arrays are
   * null, or both arrays have equal components at each position.
   * @param array1 First array
   * @param array2 Second Array
   * @return true if arrays int[] are both null or have equivalent elements
   */
  public static boolean equals(int[] array1, int[] array2 ){
    boolean equals = nullEquals(array1, array2);
    if ( equals && (array1 != null) ) {
      equals = array1.length == array2.length;
      if ( equals ) {
        for ( int i = 0; i < array1.length; i++ ) {
          if (array1[i] != array2[i] ) {
            equals = false;
            break;
          }
        }
      }
    }
    return equals;
  }


  /**
   * Tests for equality of two long arrays.  Returns true if both arrays are
   * null, or both arrays have equal components at each position.
   * @param array1 First array
   * @param array2 Second Array
   * @return true if arrays long[] are both null or have equivalent elements
   */
  public static boolean equals(long[] array1, long[] array2 ){
    boolean equals = nullEquals(array1, array2);
    if ( equals && (array1 != null) ) {
      equals = array1.length == array2.length;
      if ( equals ) {
        for ( int i = 0; i < array1.length; i++ ) {
          if (array1[i] != array2[i] ) {
            equals = false;
            break;
          }
        }
      }
    }
    return equals;
  }


  /**
   * Tests for equality of two float arrays.  Returns true if both arrays are
   * null, or both arrays have equal components at each position.
   * @param array1 First array
   * @param array2 Second Array
   * @return true if arrays float[] are both null or have equivalent elements
   */
  public static boolean equals(float[] array1, float[] array2 ){
    boolean equals = nullEquals(array1, array2);
    if ( equals && (array1 != null) ) {
      equals = array1.length == array2.length;
      if ( equals ) {
        for ( int i = 0; i < array1.length; i++ ) {
          if (array1[i] != array2[i] ) {
            equals = false;
            break;
          }
        }
      }
    }
    return equals;
  }


  /**
   * Tests for equality of two double arrays.  Returns true if both arrays are
   * null, or both arrays have equal components at each position.
   * @param array1 First array
   * @param array2 Second Array
   * @return true if arrays double[] are both null or have equivalent elements
   */
  public static boolean equals(double[] array1, double[] array2 ){
    boolean equals = nullEquals(array1, array2);
    if ( equals && (array1 != null) ) {
      equals = array1.length == array2.length;
      if ( equals ) {
        for ( int i = 0; i < array1.length; i++ ) {
          if (array1[i] != array2[i] ) {
            equals = false;
            break;
          }
        }
      }
    }
    return equals;
  }


  /**
   * Tests for equality of two object arrays.  Returns true if both arrays are
   * null, or both arrays have equal components at each position.
   * @param array1 First array
   * @param array2 Second Array
   * @return true if arrays Object[] are both null or have equivalent elements
   */
  public static boolean equals(Object[] array1, Object[] array2 ){
    boolean equals = nullEquals(array1, array2);
    if ( equals && (array1 != null) ) {
      equals = array1.length == array2.length;
      if ( equals ) {
        for ( int i = 0; i < array1.length; i++ ) {
          if ( !EqualsUtil.equals(array1[i], array2[i]) ) {
            equals = false;
            break;
          }
        }
      }
    }
    return equals;
  }

  /**
   * Tests for equality of two boolean arrays.  Returns true if both arrays are
   * null, or both arrays have equal components at each position.
   * @param array1 First array
   * @param array2 Second Array
   * @return true if arrays boolean[] are both null or have equivalent elements
   */
  public static boolean equals(boolean[] array1, boolean[] array2 ){
    boolean equals = nullEquals(array1, array2);
    if ( equals && (array1 != null) ) {
      equals = array1.length == array2.length;
      if ( equals ) {
        for ( int i = 0; i < array1.length; i++ ) {
          if (array1[i] != array2[i] ) {
            equals = false;
            break;
          }
        }
      }
    }
    return equals;
  }


  /**
   * Tests for equality of two collections.  Handles null references gracefully.  Returns true if
   * both have the same size and the first contains all elements of the second, false otherwise
   *
   * @param coll1 first collection
   * @param coll2 second collection
   * @return true if contents are the same
   */
  public static boolean equals(Collection coll1, Collection coll2){
    boolean equals = EqualsUtil.nullEquals(coll1, coll2);
    if ( equals && coll1 != null ) {
      equals = (coll1.size() == coll2.size()) && coll1.containsAll(coll2);
    }
    return equals;
  }

  /**
   * This generates a valid equals method for the class passed in the String argument.
   * It will use the declared get methods without parameters to construct the logic.
   *
   * @param myclass String representation of the class to generate the method for
   * @return valid implementation of the equals method
   */
  public static String createEqualsMethod( final String myclass )
      throws ClassNotFoundException {
    return createEqualsMethod( Class.forName(myclass) );
  }

  /**
   * This generates a valid equals method for the class.
   * It will use the declared get methods without parameters to construct the logic.
   *
   * @param myclass Class object to generate the method for
   * @return valid implementation of the equals method
   */
  public static String createEqualsMethod( final Class myclass ){
    //Get class name
    String classname = myclass.getName();
    StringBuffer sb = new StringBuffer();
    sb.append( "  /**\n" );
    sb.append( "   * Compares the equality of this object against another object\n" );
    sb.append( "   * @param o Another object\n" );
    sb.append( "   * @return Returns true if equal otherwise false\n" );
    sb.append( "   */\n" );
    sb.append( "  public boolean equals(Object o){\n" );
    sb.append( "    //Uncomment if extending from a class that actually implements equals(Object o)\n" );
    sb.append( "    //boolean equals = super.equals(o);\n" );
    sb.append( "    boolean equals = true;\n" );
    sb.append( "    if(equals){\n" );
    sb.append( "      if(!(o instanceof "+classname+")){\n" );
    sb.append( "        equals = false;\n" );
    sb.append( "      }else{\n" );
    sb.append( "        "+classname+" other = ("+classname+")o;\n" );
    sb.append( "        equals =\n" );

    //Chain a comparison for every getter without parameters
    Method[] methods = myclass.getDeclaredMethods();
    boolean foundPreviousGetter = false;
    for ( int i = 0; i < methods.length; i++ ) {
      Method method = methods[i];
      String methodName = method.getName();
      if ( methodName.startsWith("get") && (method.getParameterTypes().length == 0) ) {
        if ( foundPreviousGetter ) {
          sb.append( " &&\n" );
        }
        sb.append( "          com.ibm.glm.util.EqualsUtil.equals(this."+methodName+"() ,other."+methodName+"() )");
        foundPreviousGetter = true;
      }
    }
    if ( !foundPreviousGetter ) {
      sb.append( "          true" );
    }
    sb.append( ";\n" );
    sb.append( "      }\n" );
    sb.append( "    }\n" );
    sb.append( "    \n" );
    sb.append( "    return equals;\n" );
    sb.append( "  }\n" );
    return sb.toString();
  }


  /**
   * Entry point for tests that require equals methods on a dataobject.  This generates the code
   * that should be placed in the class under test so that equals(Object) is implemented.
   *
   * @param argv the name of the dataobject in the argv[0] slot
   */
  public static void main( String argv[] ) {
    if ( argv.length < 1 ) {
      System.out.println( "Usage: java com.ibm.glm.util.EqualsUtil <classname>" );
    }else{
      try{
        System.out.println( createEqualsMethod(argv[0]) );
      }catch( Exception e ){
        e.printStackTrace();
      }
    }
  }
}
