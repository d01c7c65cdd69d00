/*
 * A list adapter that adds two row kinds to BaseListAdapter, keyed on the object serialized under
 * "LIST_ITEM" in a ContentItem's bundle. An EidCode row gets view type 1000 and a CodeItemView; an
 * EidCard row gets 1001 and a CardItemView; every other row goes to the base class.
 * getItemViewType, onCreateViewHolder and onBindViewHolder must agree on these two numbers.
 * Binding fills the title, open state and spoken descriptions, and attaches click listeners tagged
 * with a button index. For cards it also picks a generator by card type, whose disabled flag
 * decides whether the side previews show.
 */
package app.cards

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.LayoutParams
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.animation.CardGeneratorRegistry
import app.cards.ui.CardItemClickListener
import app.cards.ui.CardItemView
import app.cards.ui.CodeItemClickListener
import app.cards.ui.CodeItemView
import app.belnevik.model.BaseListAdapter
import app.belnevik.model.ContentItem
import app.belnevik.model.ListItem
import app.belnevik.model.NoOpBundleAction
import eid.model.EidCard
import eid.model.EidCode
import pl.edu.velvaro.mobilny.eID.generators.PhdCardGenerator
import pl.edu.velvaro.mobilny.eID.generators.StudentCardGenerator
import pl.edu.velvaro.mobilny.entities.cards.CardType
import pl.edu.velvaro.mobilny.entities.users.User
import pl.lodz.uni.musos.R

class CardListAdapter(
  values: List<ListItem>,
) : BaseListAdapter(
  values,
  NoOpBundleAction,
) {
  /**
   * The base type is computed first and kept for rows that hold neither object, including rows
   * without a ContentItem or bundle, where the null value fails both checks.
   */
  override fun getItemViewType(pos: Int): Int {
    val viewType = super.getItemViewType(pos)
    return ((items[pos] as? ContentItem)?.arguments as? Bundle)
      ?.getSerializable("LIST_ITEM")
      .let {
        when {
          it is EidCode -> 1000
          it is EidCard -> 1001
          else -> viewType
        }
      }
  }

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int,
  ): ViewHolder {
    // The views are built in code, so they get explicit params: full parent width, height from
    // content.
    val params =
      LayoutParams(
        LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT,
      )
    return when (viewType) {
      1000 ->
        CodeItemView(parent.context)
          .also { it.layoutParams = params }
          .let { GroupViewHolder(it) }

      1001 ->
        CardItemView(parent.context)
          .also { it.layoutParams = params }
          .let { CardDetailViewHolder(it) }

      else ->
        super.onCreateViewHolder(parent, viewType)
    }
  }

  override fun onBindViewHolder(
    holder: ViewHolder,
    pos: Int,
  ) {
    when {
      holder is GroupViewHolder -> {
        // If the bundle holds no EidCode, nothing is bound in this row.
        val eidCode =
          ((items[pos] as? ContentItem)?.arguments as? Bundle)
            ?.getSerializable("LIST_ITEM")
            as? EidCode
        if (eidCode != null) {
          holder.view.apply {
            holder.view.currentCode = eidCode
            title.text = eidCode.title
            extendedContainer.visibility = if (eidCode.stateOpen) View.VISIBLE else View.GONE
            // The spoken text is the title, a comma and the action opposite to the current state:
            // "hide" when open, "expand" when closed. A null title gives a text starting with ",
            // ".
            basicContainer.contentDescription =
              StringBuilder()
                .append(eidCode.title.orEmpty())
                .append(", ")
                .append(
                  context.getString(
                    if (eidCode.stateOpen) {
                      R.string.accessibility_hide
                    } else {
                      R.string.accessibility_expand
                    },
                  ),
                ).toString()
            codeValue.text = eidCode.displayCode
            // The integer tells the listener which button fired: 0 for Aztec, 1 for barcode.
            buttonAztec.setOnClickListener(
              CodeItemClickListener(
                this,
                eidCode,
                0,
              ),
            )
            buttonBarcode.setOnClickListener(
              CodeItemClickListener(
                this,
                eidCode,
                1,
              ),
            )
          }
        }
      }
      holder is CardDetailViewHolder -> {
        ((items[pos] as? ContentItem)?.arguments as? Bundle)
          ?.getSerializable("LIST_ITEM")
          .let { it as? EidCard }
          ?.let { item ->
            holder.view.apply {
              currentCard = item
              title.text = item.title
              extendedContainer.visibility = if (item.stateOpen) View.VISIBLE else View.GONE
              basicContainer.contentDescription =
                StringBuilder()
                  .append(item.title.orEmpty())
                  .append(", ")
                  .append(
                    context.getString(
                      if (item.stateOpen) {
                        R.string.accessibility_hide
                      } else {
                        R.string.accessibility_expand
                      },
                    ),
                  ).toString()

              // Shown only when the card has a non-blank barcode number; `.let { it == true }`
              // turns a null card or number into false, hiding the row.
              libraryContainer.run {
                visibility =
                  if (item.card
                      ?.barcodeNumber
                      ?.isNotBlank()
                      .let { it == true }
                  ) {
                    View.VISIBLE
                  } else {
                    View.GONE
                  }
                contentDescription =
                  StringBuilder()
                    .append(context.getString(R.string.eid_barcode_number))
                    .append(": ")
                    .append(item.card?.barcodeNumber.orEmpty())
                    .toString()
              }

              // Each card button gets its own index: 0 and 1 library Aztec and barcode, 2 and 3
              // chip Aztec and barcode, 4 front, 5 back.
              buttonLibraryAztec.setOnClickListener(
                CardItemClickListener(
                  this,
                  item,
                  0,
                ),
              )
              buttonLibraryBarcode.setOnClickListener(
                CardItemClickListener(
                  this,
                  item,
                  1,
                ),
              )

              // Same rule as the library row, on contactlessChipUid.
              mifareContainer.run {
                visibility =
                  if (item.card
                      ?.contactlessChipUid
                      ?.isNotBlank()
                      .let { it == true }
                  ) {
                    View.VISIBLE
                  } else {
                    View.GONE
                  }
                contentDescription =
                  StringBuilder()
                    .append(context.getString(R.string.eid_mifare_number))
                    .append(": ")
                    .append(item.card?.contactlessChipUid.orEmpty())
                    .toString()
              }

              buttonMifareAztec.setOnClickListener(
                CardItemClickListener(
                  this,
                  item,
                  2,
                ),
              )
              buttonMifareBarcode.setOnClickListener(
                CardItemClickListener(
                  this,
                  item,
                  3,
                ),
              )

              buttonCardFront.setOnClickListener(
                CardItemClickListener(
                  this,
                  item,
                  4,
                ),
              )
              buttonCardBack.setOnClickListener(
                CardItemClickListener(
                  this,
                  item,
                  5,
                ),
              )

              (item.card?.type?.let { when (it) { CardType.STUDENT -> 1; CardType.PHD -> 2; else -> -1 } } ?: -1)
                .let { pos ->
                  val user = item.user ?: User()
                  // The card type maps STUDENT to 1 and PHD to 2; any other type, or a null card
                  // or type, gives -1. That case builds the registry's class by reflection through
                  // its (View, Resources, User, Context) constructor. A missing user is replaced
                  // by a fresh User(). Here pos is that code, not the adapter position.
                  when (pos) {
                    1 ->
                      StudentCardGenerator(
                        this,
                        context.resources,
                        user,
                        context,
                      )

                    2 ->
                      PhdCardGenerator(
                        this,
                        context.resources,
                        user,
                        context,
                      )

                    else ->
                      CardGeneratorRegistry
                        .emptyStaffGeneratorClass
                        .getConstructor(
                          View::class.java,
                          Resources::class.java,
                          User::class.java,
                          Context::class.java,
                        ).newInstance(
                          this,
                          context.resources,
                          user,
                          context,
                        )
                  }
                }.let { generator ->
                  val card = generator.isDisabled()
                  // The generator is used only for its disabled flag: when disabled both previews
                  // are hidden, otherwise both are shown.
                  frontSidePreview.visibility = if (card) View.GONE else View.VISIBLE
                  backSidePreview.visibility = if (!card) View.VISIBLE else View.GONE
                }
            }
          }
      }
      else -> {
        // Rows of any other type are bound by the base adapter.
        super.onBindViewHolder(holder, pos)
      }
    }
  }

  /**
   * Keeps the view typed as CardItemView so binding reaches its subviews without casts.
   */
  class CardDetailViewHolder(
    val view: CardItemView,
  ) : RecyclerView.ViewHolder(view)
  /**
   * Same for CodeItemView, used by EidCode rows.
   */
  class GroupViewHolder(
    val view: CodeItemView,
  ) : RecyclerView.ViewHolder(view)
}
