// Stand-in for the platform's CSV library (com.syratec.csv.interfaces): makes the item one CSV record fills.
package com.syratec.csv.interfaces;

public interface ItemCreator<T> {

    T createItem();
}
