/*
 * Formats the first amount args; copyOf pads any missing slots with null.
 */
package app.format

fun formatString( args: Array<out Any?>,  amount: Int,  format:  String): String
{
	return java.lang.String.format(format, *args.copyOf(amount))
}
