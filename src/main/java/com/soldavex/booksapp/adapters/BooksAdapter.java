/*
 * Binds a list of BookModel to book_item rows that show only book_name, and passes taps to the
 * OnItemClickListener the screen supplies. The constructor keeps the caller's list by reference,
 * so a caller that changes the list must notify the adapter itself.
 */
package com.soldavex.booksapp.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soldavex.booksapp.models.BookModel;

import islamicbooks.jannatishahabi.R;

import java.util.ArrayList;

/**
 * One row a book, showing its name; a tap goes to the listener with the book and its position.
 */
public class BooksAdapter extends RecyclerView.Adapter<BooksAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(BookModel bookModel, int position);
    }

    private final ArrayList<BookModel> books;
    private final OnItemClickListener listener;

    public BooksAdapter(ArrayList<BookModel> books, OnItemClickListener listener) {
        this.books = books;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself; the parent is still
        // passed so the row's layout params are built for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.book_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BookModel bookModel = books.get(position);
        holder.bookName.setText(bookModel.book_name);
        // The position is read when the row is clicked, not when it is bound, so it stays right if
        // rows move after binding; the book is the one captured at bind time.
        holder.itemView.setOnClickListener(v -> listener.onItemClick(bookModel, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return books.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView bookName;

        ViewHolder(View itemView) {
            super(itemView);
            bookName = itemView.findViewById(R.id.book_name);
        }
    }
}
