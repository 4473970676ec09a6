package ru.ralvoza.space.ui.recyclerview.typableadapter.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Базовый тип для списковых элементов
 * Все, что должно быть в RecyclerView, должно иметь этот тип с указанием конкретных данных-типа
 *
 * @param <T> - перечисление типов ячеек
 */

public abstract class BaseViewItem<T extends Enum>  implements Parcelable {

    private T type;

    protected BaseViewItem(T type) { this.type = type; }

    public T getType() { return this.type; }

    /**
     * Subclasses must call super first in both writeToParcel and the Parcel constructor, since the
     * type is read back first.
     */
    public void writeToParcel(Parcel out, int flags) { out.writeSerializable(type); }

    @SuppressWarnings("unchecked")
    protected BaseViewItem(Parcel in) { this.type = (T) in.readSerializable();}
}
