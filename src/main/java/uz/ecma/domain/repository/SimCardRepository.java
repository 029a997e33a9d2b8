/*
 * Lists SIM cards and finds a card's slot by carrier name.
 */
package uz.ecma.domain.repository;

import java.util.List;

import uz.ecma.domain.models.SimCard;

public interface SimCardRepository {
    List<SimCard> getSimCards();

    boolean isHave(String name);

    int getSlotNumber(String name);
}
