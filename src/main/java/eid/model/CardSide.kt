/*
 * Names the two sides of a card, front and back.
 */
package eid.model

enum class CardSide {
    FRONT_SIDE, BACK_SIDE
}
