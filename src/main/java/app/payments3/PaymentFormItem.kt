/*
 * Marks payment rows that are both serializable and list items.
 */
package app.payments3

import app.belnevik.model.ListItem
import java.io.Serializable

interface PaymentFormItem : Serializable, ListItem
