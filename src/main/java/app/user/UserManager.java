package app.user;
