/*
 * Stand-in for com.ibm.ejs.container.BeanO, the application server's holder of one bean instance.
 * The deploy-tool home beans only pass it to EJSHome.createFailure.
 */
package com.ibm.ejs.container;

public class BeanO {
}
