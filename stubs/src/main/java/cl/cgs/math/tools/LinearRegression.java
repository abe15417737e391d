// Stand-in for the outside math library's linear regression; its one caller only names the type (the least-squares line is LRForReport).
package cl.cgs.math.tools;

public class LinearRegression {
}
